/*
 * Wraps the view_fasting_types_preferences layout in typed references to its LinearLayout root, a
 * RadioGroup of options, a MaterialTextView title and a CustomToggleTwoButtonsView. The inflate
 * overloads build the hierarchy and pass its root to bind, which checks each child by id in a
 * fixed order and throws naming the first absent one. The fields are final and set once there, so
 * callers read them without further lookups.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.CustomToggleTwoButtonsView;

public final class ViewFastingTypesPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RadioGroup, so the view under this id in the layout must be a RadioGroup or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RadioGroup fastingTypesPreferencesOptionsView;

  /**
   * Same object as rootView, taken from the cast root in bind.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final CustomToggleTwoButtonsView toggleTwoButtonsView;

  private ViewFastingTypesPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup fastingTypesPreferencesOptionsView, @NonNull LinearLayout mainContainer,
      @NonNull MaterialTextView title, @NonNull CustomToggleTwoButtonsView toggleTwoButtonsView) {
    this.rootView = rootView;
    this.fastingTypesPreferencesOptionsView = fastingTypesPreferencesOptionsView;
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
  public static ViewFastingTypesPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFastingTypesPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fasting_types_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFastingTypesPreferencesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.fastingTypesPreferencesOptionsView;
      RadioGroup fastingTypesPreferencesOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (fastingTypesPreferencesOptionsView == null) {
        break missingId;
      }

      // Runs after the options lookup, so a missing options group is reported before a wrong root
      // type.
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

      return new ViewFastingTypesPreferencesBinding((LinearLayout) rootView,
          fastingTypesPreferencesOptionsView, mainContainer, title, toggleTwoButtonsView);
    }
    // With only the toggle absent, the message ends in id/toggleTwoButtonsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
