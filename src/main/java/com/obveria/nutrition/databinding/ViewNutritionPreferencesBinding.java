/*
 * Provides typed references into the view_nutrition_preferences layout: its LinearLayout root, a
 * LinearLayout of options, a MaterialTextView title and a CustomToggleTwoButtonsView. The inflate
 * overloads build the hierarchy and pass its root to bind, which casts the root and then checks
 * each child by id, throwing with the first absent id. All fields are final and set once, so
 * callers read them without further lookups.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.CustomToggleTwoButtonsView;

public final class ViewNutritionPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout nutritionPreferencesOptions;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final CustomToggleTwoButtonsView toggleTwoButtonsView;

  private ViewNutritionPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull LinearLayout nutritionPreferencesOptions,
      @NonNull MaterialTextView title, @NonNull CustomToggleTwoButtonsView toggleTwoButtonsView) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.nutritionPreferencesOptions = nutritionPreferencesOptions;
    this.title = title;
    this.toggleTwoButtonsView = toggleTwoButtonsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNutritionPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNutritionPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_nutrition_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNutritionPreferencesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // Unlike the other preference bindings, the cast comes first, so a root that is not a
      // LinearLayout throws ClassCastException before any child is checked.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.nutritionPreferencesOptions;
      LinearLayout nutritionPreferencesOptions = ViewBindings.findChildViewById(rootView, id);
      if (nutritionPreferencesOptions == null) {
        break missingId;
      }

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

      // Reached only when all three lookups succeed; mainContainer and the first argument are the
      // same view.
      return new ViewNutritionPreferencesBinding((LinearLayout) rootView, mainContainer,
          nutritionPreferencesOptions, title, toggleTwoButtonsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
