/*
 * Gives typed, non-null references to the views of the dialog_favorite layout so callers skip
 * repeated lookups. inflate builds the layout, optionally adds it to a parent, and hands the root
 * to bind. bind can also be called on a view inflated elsewhere. bind checks each required child
 * and throws naming the first absent one, so a returned instance is always complete.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;

public final class DialogFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView dialogCloseButton;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final ConstraintLayout dialogTitleContainer;

  @NonNull
  public final CustomTextView favoriteCalories;

  @NonNull
  public final RecyclerView favoriteDishList;

  @NonNull
  public final CustomTextView favoriteName;

  @NonNull
  public final ConstraintLayout infoContainer;

  /**
   * Not found by ID: bind fills it with the root view itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Button showMenuButton;

  private DialogFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView dialogCloseButton, @NonNull CustomTextView dialogTitle,
      @NonNull ConstraintLayout dialogTitleContainer, @NonNull CustomTextView favoriteCalories,
      @NonNull RecyclerView favoriteDishList, @NonNull CustomTextView favoriteName,
      @NonNull ConstraintLayout infoContainer, @NonNull ConstraintLayout mainContainer,
      @NonNull Button showMenuButton) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogTitle = dialogTitle;
    this.dialogTitleContainer = dialogTitleContainer;
    this.favoriteCalories = favoriteCalories;
    this.favoriteDishList = favoriteDishList;
    this.favoriteName = favoriteName;
    this.infoContainer = infoContainer;
    this.mainContainer = mainContainer;
    this.showMenuButton = showMenuButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own top view, not
    // the parent, and a given parent still supplies layout parameters. Attaching is done by hand
    // next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor with id still set to the
    // missing ID. Lookups run in the order below, so only the first absent view is reported: with
    // dialogTitle and infoContainer both missing, the message names dialogTitle.
    missingId: {
      id = R.id.dialogCloseButton;
      // The lookup is generic and searches below rootView. A view with this ID that is not a
      // CustomTextView throws ClassCastException here instead of reaching the null check.
      CustomTextView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleContainer;
      ConstraintLayout dialogTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      id = R.id.favoriteCalories;
      CustomTextView favoriteCalories = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCalories == null) {
        break missingId;
      }

      id = R.id.favoriteDishList;
      RecyclerView favoriteDishList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDishList == null) {
        break missingId;
      }

      id = R.id.favoriteName;
      CustomTextView favoriteName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteName == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // Needs no null check since it is the root. The cast requires the layout's top view to be a
      // ConstraintLayout, else ClassCastException.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.showMenuButton;
      Button showMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (showMenuButton == null) {
        break missingId;
      }

      return new DialogFavoriteBinding((ConstraintLayout) rootView, dialogCloseButton, dialogTitle,
          dialogTitleContainer, favoriteCalories, favoriteDishList, favoriteName, infoContainer,
          mainContainer, showMenuButton);
    }
    // Converts the numeric ID to its full resource name, such as package:id/favoriteName, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
