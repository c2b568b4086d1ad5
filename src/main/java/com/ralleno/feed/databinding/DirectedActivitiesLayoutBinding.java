package com.ralleno.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.feed.R;

/**
 * Obtain a {@link DirectedActivitiesLayoutBinding} from an {@code android.view.View}.
 *
 */
public final class DirectedActivitiesLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot hands back this same instance.
   */
  private final FrameLayout rootView;

  /**
   * The recycler view.
   */
  @NonNull
  public final RecyclerView rv;

  private DirectedActivitiesLayoutBinding(FrameLayout rootView, RecyclerView rv) {
    this.rv = rv;
    this.rootView = rootView;
  }

  /**
   * Return a {@link DirectedActivitiesLayoutBinding} for a given view.
   *
   * @param inflater the param given.
   * @return the {@link DirectedActivitiesLayoutBinding} object.
   */
  @NonNull
  public static DirectedActivitiesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Return a {@link DirectedActivitiesLayoutBinding} for a given view and parent {@code
   * android.view.ViewGroup}.
   *
   * @param inflater the param given.
   * @param parent the parent view.
   * @param attachToParent true if attached to parent.
   * @return the {@link DirectedActivitiesLayoutBinding} object.
   */
  @NonNull
  public static DirectedActivitiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and the root is added
    // once below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.directed_activities_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Return a {@link DirectedActivitiesLayoutBinding} for a given view.
   *
   * @param rootView receives an opened layout.
   * @return the {@link DirectedActivitiesLayoutBinding} object.
   */
  @NonNull
  public static DirectedActivitiesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that view's ID, so the message names the
    // first missing one.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      // Throws ClassCastException if rootView is not a FrameLayout, checked only after rv is
      // found.
      return new DirectedActivitiesLayoutBinding((FrameLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
