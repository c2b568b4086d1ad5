/*
 * Holds typed references to the favourites screen: its root ConstraintLayout, a ProgressBar and
 * the RecyclerView that lists favourites. Both inflate overloads end in bind, which looks up each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find. Callers pass getRoot to the framework and drive the list and the loading indicator through
 * the public fields.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;

/**
 * Typed references to the views of the activity_favorites layout (the favourites list screen), whose root is a
 * ConstraintLayout.
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException rather than producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFavoritesList;

  private ActivityFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFavoritesList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvFavoritesList = rvFavoritesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachment is wanted. The parent still
    // supplies layout params, and bind gets the layout's own root instead of the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends at the first missing view, leaving id set to that view. For example,
    // if progressBar is found but rvFavoritesList is not, id equals R.id.rvFavoritesList when the
    // exception is built.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFavoritesList;
      RecyclerView rvFavoritesList = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoritesList == null) {
        break missingId;
      }

      return new ActivityFavoritesBinding((ConstraintLayout) rootView, progressBar, rvFavoritesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
