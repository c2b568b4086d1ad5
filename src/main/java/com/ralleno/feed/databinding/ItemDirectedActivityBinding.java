package com.ralleno.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.feed.R;

/**
 * Obtain a {@link ItemDirectedActivityBinding} from an {@code android.view.View}.
 *
 */
public final class ItemDirectedActivityBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The cancel button.
   */
  @NonNull
  public final Button btnCancel;

  /**
   * The card View.
   */
  @NonNull
  public final CardView cv;

  /**
   * The date textview.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * The places textview.
   */
  @NonNull
  public final TextView tvPlaces;

  /**
   * The study textview.
   */
  @NonNull
  public final TextView tvStudy;

  /**
   * The title textview.
   */
  @NonNull
  public final TextView tvTitle;

  private ItemDirectedActivityBinding(CardView rootView, Button btnCancel, CardView cv,
      TextView tvDate, TextView tvPlaces, TextView tvStudy, TextView tvTitle) {
    this.btnCancel = btnCancel;
    this.cv = cv;
    this.tvDate = tvDate;
    this.tvPlaces = tvPlaces;
    this.tvStudy = tvStudy;
    this.tvTitle = tvTitle;
    this.rootView = rootView;
  }

  /**
   * Return a {@link ItemDirectedActivityBinding} for a given view.
   *
   * @param inflater the param given.
   * @return the {@link ItemDirectedActivityBinding} object.
   */
  @NonNull
  public static ItemDirectedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Return a {@link ItemDirectedActivityBinding} for a given view and parent {@code
   * android.view.ViewGroup}.
   *
   * @param inflater the param given.
   * @param parent the parent view.
   * @param attachToParent true if attached to parent.
   * @return the {@link ItemDirectedActivityBinding} object.
   */
  @NonNull
  public static ItemDirectedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params and the root is added exactly once
    // below. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_directed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Return a {@link ItemDirectedActivityBinding} for a given view.
   *
   * @param rootView receives an opened layout.
   * @return the {@link ItemDirectedActivityBinding} object.
   */
  @NonNull
  public static ItemDirectedActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. The first null breaks out with id set to that view, so only
    // it is named in the exception.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // cv is the root card itself, not a child lookup, so cv and getRoot are the same view. This
      // cast throws ClassCastException for a root that is not a CardView, after btnCancel is found
      // but before the text views are looked up.
      CardView cv = (CardView) rootView;

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPlaces;
      TextView tvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaces == null) {
        break missingId;
      }

      id = R.id.tvStudy;
      TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvStudy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cv.
      return new ItemDirectedActivityBinding((CardView) rootView, btnCancel, cv, tvDate, tvPlaces,
          tvStudy, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
