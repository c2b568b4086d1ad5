/*
 * Binds the dialog layout that explains one fasting phase: a LinearLayoutCompat root with a close
 * ImageView, an icon ImageView, and title and content MaterialTextViews. inflate hands the
 * detached root to bind, which checks each of the four ids and throws on the first one it cannot
 * find. The public final fields give direct access to the text and image views, and getRoot
 * returns the container.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

/**
 * Typed references to the views of the dialog_fragment_fase_information layout (the dialog that explains one fasting phase), whose root is a
 * LinearLayoutCompat.
 */
public final class DialogFragmentFaseInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final MaterialTextView contentView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialTextView titleView;

  private DialogFragmentFaseInformationBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView closeView, @NonNull MaterialTextView contentView, @NonNull ImageView iconView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.contentView = contentView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // The return type is narrowed to LinearLayoutCompat, so callers get the concrete root type
    // without a cast.
    return rootView;
  }

  @NonNull
  public static DialogFragmentFaseInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFaseInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the block below adds it to parent only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_fase_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFaseInformationBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order closeView, contentView, iconView, titleView, so a layout missing both
    // contentView and titleView reports contentView.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.contentView;
      MaterialTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogFragmentFaseInformationBinding((LinearLayoutCompat) rootView, closeView, contentView, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with null fields, makes a layout that lacks
    // one of these ids fail when it is bound, not at the first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
