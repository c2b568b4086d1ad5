/*
 * Binds the email-push screen layout to typed view references: inflate builds the view tree from
 * activity_email_push and hands its root to bind, which finds the four required children by id.
 * bind either wraps them in one immutable holder or throws, naming the first id it could not find.
 * The root must be a RelativeLayout, and it is exposed both through getRoot() and as
 * mainContainer. Callers keep the binding and read its public fields instead of looking views up
 * themselves.
 */
package com.ralleno.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.notification.R;

public final class ActivityEmailPushBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final View laToolbar;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvEmails;

  private ActivityEmailPushBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatContainer, @NonNull View laToolbar,
      @NonNull RelativeLayout mainContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvEmails) {
    this.rootView = rootView;
    this.chatContainer = chatContainer;
    this.laToolbar = laToolbar;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.rvEmails = rvEmails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return ActivityEmailPushBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from the parent.
    // The addView below then attaches the view, so the returned root is the inflated view rather
    // than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_email_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityEmailPushBinding.bind(root);
  }

  @NonNull
  public static ActivityEmailPushBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id of the missing
    // view. For example, if rvEmails is absent, id is R.id.rvEmails and the exception names it.
    missingId: {
      id = R.id.chat_container;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.laToolbar;
      View laToolbar = ViewBindings.findChildViewById(rootView, id);
      if (laToolbar == null) {
        break missingId;
      }

      // mainContainer is the root itself, not a searched child, so it and rootView are the same
      // object.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvEmails;
      RecyclerView rvEmails = ViewBindings.findChildViewById(rootView, id);
      if (rvEmails == null) {
        break missingId;
      }

      return new ActivityEmailPushBinding((RelativeLayout) rootView, chatContainer, laToolbar,
          mainContainer, progressBar, rvEmails);
    }
    // Only reached through a break, so id is the lookup that failed and is turned into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
