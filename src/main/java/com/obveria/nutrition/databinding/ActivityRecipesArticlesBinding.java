/*
 * Binds the recipes-and-articles layout, whose root is a LinearLayoutCompat, to its two cards and
 * the toolbar, its container and its title. inflate builds the tree from
 * R.layout.activity_recipes_articles and always finishes in bind. bind requires all five children
 * before the private constructor stores them as final fields.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obveria.nutrition.R;

public final class ActivityRecipesArticlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView cardArticles;

  @NonNull
  public final CardView cardRecipes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so the only way to get an instance is through bind's checks.
   */
  private ActivityRecipesArticlesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView cardArticles, @NonNull CardView cardRecipes, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cardArticles = cardArticles;
    this.cardRecipes = cardRecipes;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipesArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipesArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards keeps the returned root the
    // inflated view itself, not the parent.
    View root = inflater.inflate(R.layout.activity_recipes_articles, parent, false);
    // A null parent with attachToParent true throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cardArticles, cardRecipes, toolbar, toolbarContainer and toolbar_title in that order
   * and reports only the first one that is absent.
   */
  @NonNull
  public static ActivityRecipesArticlesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.cardArticles;
      CardView cardArticles = ViewBindings.findChildViewById(rootView, id);
      if (cardArticles == null) {
        break missingId;
      }

      id = R.id.cardRecipes;
      CardView cardRecipes = ViewBindings.findChildViewById(rootView, id);
      if (cardRecipes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The snake-case id toolbar_title maps to the field toolbarTitle.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat means the layout's root must be that class; otherwise
      // ClassCastException is thrown after the child checks pass.
      return new ActivityRecipesArticlesBinding((LinearLayoutCompat) rootView, cardArticles,
          cardRecipes, toolbar, toolbarContainer, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
