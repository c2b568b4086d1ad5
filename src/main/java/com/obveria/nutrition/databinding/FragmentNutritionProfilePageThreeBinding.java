/*
 * Binds the fragment_nutrition_profile_page_three layout to typed references for two dish
 * preference views, an intakes-by-day selector and an intermittent-fasting view under a ScrollView
 * root. inflate builds the tree and delegates to bind. bind finds the four children one after
 * another and builds the binding only when all of them exist. A missing child ends bind with a
 * NullPointerException that carries the resource name of the first id not found.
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
import com.obveria.nutrition.presentation.ui.custom.DishesPreferencesView;
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView;
import com.obveria.nutrition.presentation.ui.custom.IntermittentFastingPreferencesView;

public final class FragmentNutritionProfilePageThreeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * breakfastDishesSelectorView and dinnerDishesSelectorView share a type, so only their ids keep
   * them apart; the compiler cannot catch the two being swapped.
   */
  @NonNull
  public final DishesPreferencesView breakfastDishesSelectorView;

  @NonNull
  public final DishesPreferencesView dinnerDishesSelectorView;

  @NonNull
  public final DynamicCheckBoxSelectorView intakesByDaySelectorView;

  @NonNull
  public final IntermittentFastingPreferencesView intermittentFastingSelectorView;

  private FragmentNutritionProfilePageThreeBinding(@NonNull ScrollView rootView,
      @NonNull DishesPreferencesView breakfastDishesSelectorView,
      @NonNull DishesPreferencesView dinnerDishesSelectorView,
      @NonNull DynamicCheckBoxSelectorView intakesByDaySelectorView,
      @NonNull IntermittentFastingPreferencesView intermittentFastingSelectorView) {
    this.rootView = rootView;
    this.breakfastDishesSelectorView = breakfastDishesSelectorView;
    this.dinnerDishesSelectorView = dinnerDishesSelectorView;
    this.intakesByDaySelectorView = intakesByDaySelectorView;
    this.intermittentFastingSelectorView = intermittentFastingSelectorView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNutritionProfilePageThreeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // For callers with no container: the same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionProfilePageThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so root is the layout's own
    // ScrollView; the addView below attaches it afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nutrition_profile_page_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionProfilePageThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id set to the lookup that failed, and the code after the
    // block turns that id into the error message.
    missingId: {
      id = R.id.breakfastDishesSelectorView;
      DishesPreferencesView breakfastDishesSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (breakfastDishesSelectorView == null) {
        break missingId;
      }

      id = R.id.dinnerDishesSelectorView;
      DishesPreferencesView dinnerDishesSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (dinnerDishesSelectorView == null) {
        break missingId;
      }

      id = R.id.intakesByDaySelectorView;
      DynamicCheckBoxSelectorView intakesByDaySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (intakesByDaySelectorView == null) {
        break missingId;
      }

      id = R.id.intermittentFastingSelectorView;
      IntermittentFastingPreferencesView intermittentFastingSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (intermittentFastingSelectorView == null) {
        break missingId;
      }

      // Reached only when all four references are non-null.
      return new FragmentNutritionProfilePageThreeBinding((ScrollView) rootView,
          breakfastDishesSelectorView, dinnerDishesSelectorView, intakesByDaySelectorView,
          intermittentFastingSelectorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
