package com.ralleno.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.feed.R;

/**
 * Obtain a {@link ViewNewsBinding} from an {@code android.view.View}.
 *
 */
public final class ViewNewsBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The news card view.
   */
  @NonNull
  public final CardView cardNews;

  /**
   * The news frame layout.
   */
  @NonNull
  public final FrameLayout fmNews;

  /**
   * The image new imageview.
   */
  @NonNull
  public final ImageView ivNew;

  /**
   * The date layout.
   */
  @NonNull
  public final LinearLayout lnDate;

  /**
   * The init date textview.
   */
  @NonNull
  public final TextView tvInitDate;

  /**
   * The init hour textview.
   */
  @NonNull
  public final TextView tvInitHour;

  /**
   * The know more textview.
   */
  @NonNull
  public final TextView tvKnowMore;

  /**
   * The new textview.
   */
  @NonNull
  public final TextView tvNew;

  private ViewNewsBinding(CardView rootView, CardView cardNews, FrameLayout fmNews, ImageView ivNew,
      LinearLayout lnDate, TextView tvInitDate, TextView tvInitHour, TextView tvKnowMore,
      TextView tvNew) {
    this.cardNews = cardNews;
    this.fmNews = fmNews;
    this.ivNew = ivNew;
    this.lnDate = lnDate;
    this.tvInitDate = tvInitDate;
    this.tvInitHour = tvInitHour;
    this.tvKnowMore = tvKnowMore;
    this.tvNew = tvNew;
    this.rootView = rootView;
  }

  /**
   * Return a {@link ViewNewsBinding} for a given view.
   *
   * @param inflater the param given.
   * @return the {@link ViewNewsBinding} object.
   */
  @NonNull
  public static ViewNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root card are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Return a {@link ViewNewsBinding} for a given view and parent {@code android.view.ViewGroup}.
   *
   * @param inflater the param given.
   * @param parent the parent view.
   * @param attachToParent true if attached to parent.
   * @return the {@link ViewNewsBinding} object.
   */
  @NonNull
  public static ViewNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params and the root is added exactly once
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Return a {@link ViewNewsBinding} for a given view.
   *
   * @param rootView receives an opened layout.
   * @return the {@link ViewNewsBinding} object.
   */
  @NonNull
  public static ViewNewsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup attempted, and a null result breaks out so the
    // exception names that view. Order: fmNews, ivNew, lnDate, then the four text views.
    missingId: {
      // cardNews is the root card itself. This cast runs before any lookup, so a root that is not
      // a CardView throws ClassCastException even when children are also missing.
      CardView cardNews = (CardView) rootView;

      id = R.id.fmNews;
      FrameLayout fmNews = ViewBindings.findChildViewById(rootView, id);
      if (fmNews == null) {
        break missingId;
      }

      id = R.id.ivNew;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.lnDate;
      LinearLayout lnDate = ViewBindings.findChildViewById(rootView, id);
      if (lnDate == null) {
        break missingId;
      }

      id = R.id.tvInitDate;
      TextView tvInitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInitDate == null) {
        break missingId;
      }

      id = R.id.tvInitHour;
      TextView tvInitHour = ViewBindings.findChildViewById(rootView, id);
      if (tvInitHour == null) {
        break missingId;
      }

      id = R.id.tvKnowMore;
      TextView tvKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowMore == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // cardNews and the root are the same object, so getRoot and cardNews refer to one view.
      return new ViewNewsBinding((CardView) rootView, cardNews, fmNews, ivNew, lnDate, tvInitDate,
          tvInitHour, tvKnowMore, tvNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
