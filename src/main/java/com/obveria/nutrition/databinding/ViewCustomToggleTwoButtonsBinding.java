/*
 * Binds the view_custom_toggle_two_buttons layout to typed references: its LinearLayoutCompat root
 * and two MaterialButtons, noOpt and yesOpt. The inflate overloads build the hierarchy and hand
 * its root to bind, which finds both buttons by id and throws naming the first absent one.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obveria.nutrition.R;

public final class ViewCustomToggleTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton noOpt;

  @NonNull
  public final MaterialButton yesOpt;

  private ViewCustomToggleTwoButtonsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton noOpt, @NonNull MaterialButton yesOpt) {
    this.rootView = rootView;
    this.noOpt = noOpt;
    this.yesOpt = yesOpt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomToggleTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomToggleTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_toggle_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomToggleTwoButtonsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // noOpt is checked first, so if both buttons are absent the message names noOpt.
      id = R.id.noOpt;
      MaterialButton noOpt = ViewBindings.findChildViewById(rootView, id);
      if (noOpt == null) {
        break missingId;
      }

      id = R.id.yesOpt;
      MaterialButton yesOpt = ViewBindings.findChildViewById(rootView, id);
      if (yesOpt == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ViewCustomToggleTwoButtonsBinding((LinearLayoutCompat) rootView, noOpt, yesOpt);
    }
    // The message ends in the package:type/entry form, for example id/yesOpt when only the yes
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
