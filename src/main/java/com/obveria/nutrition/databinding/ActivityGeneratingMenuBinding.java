/*
 * Binds the screen shown while a menu is generated: a ConstraintLayout root with an
 * AnimatedDotsView, a close ImageView, a show-menu MaterialButton and a ViewFlipper. inflate reads
 * the layout and passes the detached root to bind, which finds the four children in a fixed order
 * and stops at the first absent one. The constructor is private and only bind calls it, so every
 * instance has all four fields set to views that were found.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.AnimatedDotsView;

/**
 * Typed references to the views of the activity_generating_menu layout (the screen shown while the menu is generated: pages flipping, dots, show and close buttons), whose root is a
 * ConstraintLayout.
 */
public final class ActivityGeneratingMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedDotsView animatedDotsView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final MaterialButton showMenuView;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityGeneratingMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AnimatedDotsView animatedDotsView, @NonNull ImageView closeView, @NonNull MaterialButton showMenuView, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.animatedDotsView = animatedDotsView;
    this.closeView = closeView;
    this.showMenuView = showMenuView;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneratingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the returned root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneratingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_generating_menu, parent, false);
    // Passing true requires a non-null parent, because the view is added to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneratingMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order animatedDotsView, closeView, showMenuView, viewFlipper. Only the
    // first missing id is reported, even if later ones are also absent.
    missingId: {
      id = R.id.animatedDotsView;
      AnimatedDotsView animatedDotsView = ViewBindings.findChildViewById(rootView, id);
      if (animatedDotsView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.showMenuView;
      MaterialButton showMenuView = ViewBindings.findChildViewById(rootView, id);
      if (showMenuView == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new ActivityGeneratingMenuBinding((ConstraintLayout) rootView, animatedDotsView, closeView, showMenuView, viewFlipper);
    }
    // getResourceName turns the int id into its full name, of the form package:id/viewFlipper, so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
