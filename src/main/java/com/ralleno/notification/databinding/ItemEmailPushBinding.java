/*
 * Binds the email-push list item layout to typed views: inflate builds item_email_push and passes
 * its root to bind, which finds the options button and the message, time and title texts by id.
 * The root must be a LinearLayout. If any of the four children is absent, bind throws and names
 * the first missing id instead of returning a partial binding.
 */
package com.ralleno.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.notification.R;

public final class ItemEmailPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView btnOptions;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemEmailPushBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView btnOptions,
      @NonNull TextView tvMessage, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOptions = btnOptions;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailPushBinding inflate(@NonNull LayoutInflater inflater) {
    return ItemEmailPushBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, so the item
    // root is what gets returned. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_email_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemEmailPushBinding.bind(root);
  }

  @NonNull
  public static ItemEmailPushBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order with btnOptions first, so when several views are missing only the
    // earliest is reported. A missing btnOptions hides a missing tvTitle.
    missingId: {
      id = R.id.btnOptions;
      CustomTextView btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four children were found, and throws
      // ClassCastException for any other root type.
      return new ItemEmailPushBinding((LinearLayout) rootView, btnOptions, tvMessage, tvTime,
          tvTitle);
    }
    // id still holds the failed lookup, because every break leaves it set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
