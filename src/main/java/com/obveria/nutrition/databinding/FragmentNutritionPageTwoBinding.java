/*
 * Binds the fragment_nutrition_page_two layout, whose root is a ScrollView, to typed references
 * for its allergies, desired-balance and nutrition preference views. inflate creates the view tree
 * and hands it to bind. bind looks up the three children in a fixed order and stops at the first
 * one that is absent. Otherwise it passes them, with the cast root, to the private constructor.
 * Callers then read the public final fields and getRoot, and nothing is looked up again after bind
 * returns.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.AllergiesPreferencesView;
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView;
import com.obveria.nutrition.presentation.ui.custom.NutritionPreferencesView;

public final class FragmentNutritionPageTwoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AllergiesPreferencesView allergiesPreferencesView;

  @NonNull
  public final DynamicCheckBoxSelectorView desiredBalanceSelectorView;

  @NonNull
  public final NutritionPreferencesView nutritionPreferencesView;

  private FragmentNutritionPageTwoBinding(@NonNull ScrollView rootView,
      @NonNull AllergiesPreferencesView allergiesPreferencesView,
      @NonNull DynamicCheckBoxSelectorView desiredBalanceSelectorView,
      @NonNull NutritionPreferencesView nutritionPreferencesView) {
    this.rootView = rootView;
    this.allergiesPreferencesView = allergiesPreferencesView;
    this.desiredBalanceSelectorView = desiredBalanceSelectorView;
    this.nutritionPreferencesView = nutritionPreferencesView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNutritionPageTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so layout
    // attributes set on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionPageTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nutrition_page_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionPageTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and lands on the throw with id still holding the
    // failing lookup; if two views are missing, only the first in this sequence is reported.
    missingId: {
      id = R.id.allergiesPreferencesView;
      AllergiesPreferencesView allergiesPreferencesView = ViewBindings.findChildViewById(rootView, id);
      if (allergiesPreferencesView == null) {
        break missingId;
      }

      id = R.id.desiredBalanceSelectorView;
      DynamicCheckBoxSelectorView desiredBalanceSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (desiredBalanceSelectorView == null) {
        break missingId;
      }

      id = R.id.nutritionPreferencesView;
      NutritionPreferencesView nutritionPreferencesView = ViewBindings.findChildViewById(rootView, id);
      if (nutritionPreferencesView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup has succeeded; a root of another type
      // throws ClassCastException here.
      return new FragmentNutritionPageTwoBinding((ScrollView) rootView, allergiesPreferencesView,
          desiredBalanceSelectorView, nutritionPreferencesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
