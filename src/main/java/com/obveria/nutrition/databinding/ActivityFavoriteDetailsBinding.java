/*
 * Turns an inflated layout into a binding by looking up each required child view by id once.
 * inflate always inflates without attaching, adds the root to the parent itself only when asked,
 * and then hands the root to bind. bind checks the views in order and stops at the first missing
 * one, reporting its resource name.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;

/**
 * Typed references to the views of the activity_favorite_details layout (the favourite's details screen: back and favourite buttons over the details fragment), whose root is a
 * ConstraintLayout.
 */
public final class ActivityFavoriteDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView favoriteButton;

  private ActivityFavoriteDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView favoriteButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.favoriteButton = favoriteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true but parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_favorite_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every missing view jump to one shared error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException.
      return new ActivityFavoriteDetailsBinding((ConstraintLayout) rootView, backButton, favoriteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If favoriteButton is absent, id holds R.id.favoriteButton and the message ends with that
    // id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
