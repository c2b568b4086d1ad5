/*
 * Binds the ingredient-row layout: a LinearLayout root holding one MaterialTextView. Passing a
 * parent with attachToParent false lets the parent's layout params apply without adding the row to
 * it.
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

/**
 * Typed references to the views of the dish_ingredient layout (one ingredient row of a dish), whose root is a
 * LinearLayout.
 */
public final class DishIngredientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView ingredient;

  /**
   * Only bind calls this, after confirming the text view exists.
   */
  private DishIngredientBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView ingredient) {
    this.rootView = rootView;
    this.ingredient = ingredient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DishIngredientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DishIngredientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params at this step; adding to it is left to
    // the check below.
    View root = inflater.inflate(R.layout.dish_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DishIngredientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup; if it returns null, id still holds R.id.ingredient for the error
      // message.
      id = R.id.ingredient;
      MaterialTextView ingredient = ViewBindings.findChildViewById(rootView, id);
      if (ingredient == null) {
        break missingId;
      }

      return new DishIngredientBinding((LinearLayout) rootView, ingredient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
