/*
 * Wraps the view_allergies_preferences layout in typed references to its LinearLayout root, a
 * LinearLayoutCompat options container, a MaterialTextView title and a CustomToggleTwoButtonsView.
 * Both inflate overloads end in bind, which finds each child by id in a fixed order and either
 * builds the binding or throws on the first id it cannot find. The public final fields are set
 * once there, so callers read them directly with no further lookups.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.CustomToggleTwoButtonsView;

public final class ViewAllergiesPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat allergiesPreferencesOptionsView;

  /**
   * Same object as rootView: bind takes it from the cast root instead of a child lookup, so no id
   * check guards it.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final CustomToggleTwoButtonsView toggleTwoButtonsView;

  private ViewAllergiesPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat allergiesPreferencesOptionsView,
      @NonNull LinearLayout mainContainer, @NonNull MaterialTextView title,
      @NonNull CustomToggleTwoButtonsView toggleTwoButtonsView) {
    this.rootView = rootView;
    this.allergiesPreferencesOptionsView = allergiesPreferencesOptionsView;
    this.mainContainer = mainContainer;
    this.title = title;
    this.toggleTwoButtonsView = toggleTwoButtonsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllergiesPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and the caller must add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllergiesPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. Any attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_allergies_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllergiesPreferencesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.allergiesPreferencesOptionsView;
      LinearLayoutCompat allergiesPreferencesOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (allergiesPreferencesOptionsView == null) {
        break missingId;
      }

      // The cast runs after the options lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once that child was found.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggleTwoButtonsView;
      CustomToggleTwoButtonsView toggleTwoButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (toggleTwoButtonsView == null) {
        break missingId;
      }

      return new ViewAllergiesPreferencesBinding((LinearLayout) rootView,
          allergiesPreferencesOptionsView, mainContainer, title, toggleTwoButtonsView);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing title ends the message in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
