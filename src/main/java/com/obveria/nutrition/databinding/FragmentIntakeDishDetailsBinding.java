/*
 * Binds the dish-details layout: a LinearLayout root holding the dish image, name and type,
 * calorie, carb, fat and protein texts, a recipe text with its title, a difficulty text with its
 * title, and a RecyclerView. bind checks all twelve children in alphabetical order of their ids
 * and throws on the first that is missing; both inflate overloads end in bind. dishImage is the
 * only ImageView and recipeList the only RecyclerView; every other field is a MaterialTextView.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

/**
 * Typed references to the views of the fragment_intake_dish_details layout (one dish: image, macros, ingredients, recipe and difficulty), whose root is a
 * LinearLayout.
 */
public final class FragmentIntakeDishDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve fields below are declared in the same alphabetical order that bind checks them and
   * the constructor receives them.
   */
  @NonNull
  public final MaterialTextView difficulty;

  @NonNull
  public final MaterialTextView difficultyTitle;

  @NonNull
  public final MaterialTextView dishCalories;

  @NonNull
  public final MaterialTextView dishCarbs;

  @NonNull
  public final MaterialTextView dishFats;

  /**
   * The one image child; the other children are all text views except recipeList.
   */
  @NonNull
  public final ImageView dishImage;

  @NonNull
  public final MaterialTextView dishName;

  @NonNull
  public final MaterialTextView dishProteins;

  @NonNull
  public final MaterialTextView dishTypeName;

  @NonNull
  public final MaterialTextView recipe;

  @NonNull
  public final RecyclerView recipeList;

  @NonNull
  public final MaterialTextView recipeTitle;

  /**
   * Parameters are positional and ten of them share the type MaterialTextView, so swapping two of
   * them still compiles but binds each field to the wrong view.
   */
  private FragmentIntakeDishDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView difficulty, @NonNull MaterialTextView difficultyTitle, @NonNull MaterialTextView dishCalories, @NonNull MaterialTextView dishCarbs, @NonNull MaterialTextView dishFats, @NonNull ImageView dishImage, @NonNull MaterialTextView dishName, @NonNull MaterialTextView dishProteins, @NonNull MaterialTextView dishTypeName, @NonNull MaterialTextView recipe, @NonNull RecyclerView recipeList, @NonNull MaterialTextView recipeTitle) {
    this.rootView = rootView;
    this.difficulty = difficulty;
    this.difficultyTitle = difficultyTitle;
    this.dishCalories = dishCalories;
    this.dishCarbs = dishCarbs;
    this.dishFats = dishFats;
    this.dishImage = dishImage;
    this.dishName = dishName;
    this.dishProteins = dishProteins;
    this.dishTypeName = dishTypeName;
    this.recipe = recipe;
    this.recipeList = recipeList;
    this.recipeTitle = recipeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntakeDishDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntakeDishDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind gets the LinearLayout root; attaching, when requested,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_intake_dish_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntakeDishDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Because the checks run alphabetically, a layout missing both dishImage (sixth) and
    // recipeList (eleventh) reports dishImage, and recipeList is never looked up.
    missingId: {
      id = R.id.difficulty;
      MaterialTextView difficulty = ViewBindings.findChildViewById(rootView, id);
      if (difficulty == null) {
        break missingId;
      }

      id = R.id.difficultyTitle;
      MaterialTextView difficultyTitle = ViewBindings.findChildViewById(rootView, id);
      if (difficultyTitle == null) {
        break missingId;
      }

      id = R.id.dishCalories;
      MaterialTextView dishCalories = ViewBindings.findChildViewById(rootView, id);
      if (dishCalories == null) {
        break missingId;
      }

      id = R.id.dishCarbs;
      MaterialTextView dishCarbs = ViewBindings.findChildViewById(rootView, id);
      if (dishCarbs == null) {
        break missingId;
      }

      id = R.id.dishFats;
      MaterialTextView dishFats = ViewBindings.findChildViewById(rootView, id);
      if (dishFats == null) {
        break missingId;
      }

      id = R.id.dishImage;
      ImageView dishImage = ViewBindings.findChildViewById(rootView, id);
      if (dishImage == null) {
        break missingId;
      }

      id = R.id.dishName;
      MaterialTextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.dishProteins;
      MaterialTextView dishProteins = ViewBindings.findChildViewById(rootView, id);
      if (dishProteins == null) {
        break missingId;
      }

      id = R.id.dishTypeName;
      MaterialTextView dishTypeName = ViewBindings.findChildViewById(rootView, id);
      if (dishTypeName == null) {
        break missingId;
      }

      id = R.id.recipe;
      MaterialTextView recipe = ViewBindings.findChildViewById(rootView, id);
      if (recipe == null) {
        break missingId;
      }

      id = R.id.recipeList;
      RecyclerView recipeList = ViewBindings.findChildViewById(rootView, id);
      if (recipeList == null) {
        break missingId;
      }

      id = R.id.recipeTitle;
      MaterialTextView recipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipeTitle == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views; the cast assumes the root
      // is a LinearLayout.
      return new FragmentIntakeDishDetailsBinding((LinearLayout) rootView, difficulty, difficultyTitle, dishCalories, dishCarbs, dishFats, dishImage, dishName, dishProteins, dishTypeName, recipe, recipeList, recipeTitle);
    }
    // id holds the first missing view in check order, which getResourceName turns into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
