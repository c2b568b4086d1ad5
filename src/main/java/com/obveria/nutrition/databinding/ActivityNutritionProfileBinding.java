/*
 * Binds the nutrition profile layout, whose root is a ConstraintLayout, to a buttons container, a
 * fragment container, three indicator views, a page indicator and back and next buttons. inflate
 * builds the tree from R.layout.activity_nutrition_profile and ends in bind. bind checks all eight
 * children before the private constructor stores them. getRoot then gives callers the root view to
 * display.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obveria.nutrition.R;

public final class ActivityNutritionProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed only as View, so any view class in the layout satisfies the lookup, but callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View indicatorOne;

  @NonNull
  public final View indicatorThree;

  @NonNull
  public final View indicatorTwo;

  @NonNull
  public final LinearLayoutCompat pageIndicatorView;

  @NonNull
  public final MaterialButton viewBack;

  @NonNull
  public final MaterialButton viewNext;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private ActivityNutritionProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull View indicatorOne, @NonNull View indicatorThree, @NonNull View indicatorTwo,
      @NonNull LinearLayoutCompat pageIndicatorView, @NonNull MaterialButton viewBack,
      @NonNull MaterialButton viewNext) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.fragmentContainer = fragmentContainer;
    this.indicatorOne = indicatorOne;
    this.indicatorThree = indicatorThree;
    this.indicatorTwo = indicatorTwo;
    this.pageIndicatorView = pageIndicatorView;
    this.viewBack = viewBack;
    this.viewNext = viewNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutritionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout params, and the optional
    // attach below adds the root once.
    View root = inflater.inflate(R.layout.activity_nutrition_profile, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run alphabetically by id, so indicatorThree is checked before indicatorTwo. If both
   * are missing, the error names indicatorThree.
   */
  @NonNull
  public static ActivityNutritionProfileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.indicatorOne;
      View indicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOne == null) {
        break missingId;
      }

      id = R.id.indicatorThree;
      View indicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (indicatorThree == null) {
        break missingId;
      }

      id = R.id.indicatorTwo;
      View indicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTwo == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      LinearLayoutCompat pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.viewBack;
      MaterialButton viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.viewNext;
      MaterialButton viewNext = ViewBindings.findChildViewById(rootView, id);
      if (viewNext == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityNutritionProfileBinding((ConstraintLayout) rootView, buttonsContainer,
          fragmentContainer, indicatorOne, indicatorThree, indicatorTwo, pageIndicatorView,
          viewBack, viewNext);
    }
    // Only a break reaches this point, and id still holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
