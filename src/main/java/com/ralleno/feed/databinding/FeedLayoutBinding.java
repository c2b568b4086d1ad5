package com.ralleno.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ralleno.feed.R;

/**
 * Obtain a {@link FeedLayoutBinding} from an {@code android.view.View}.
 *
 */
public final class FeedLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The carousel view.
   */
  @NonNull
  public final LoopingViewPager carouselView;

  /**
   * The dots view.
   */
  @NonNull
  public final ViewPagerIndicator dotsView;

  /**
   * The news linear layout.
   */
  @NonNull
  public final LinearLayout lnNews;

  private FeedLayoutBinding(LinearLayout rootView, LoopingViewPager carouselView,
      ViewPagerIndicator dotsView, LinearLayout lnNews) {
    this.carouselView = carouselView;
    this.dotsView = dotsView;
    this.lnNews = lnNews;
    this.rootView = rootView;
  }

  /**
   * Return a {@link FeedLayoutBinding} for a given view.
   *
   * @param inflater the param given.
   * @return the {@link FeedLayoutBinding} object.
   */
  @NonNull
  public static FeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Return a {@link FeedLayoutBinding} for a given view and parent {@code android.view.ViewGroup}.
   *
   * @param inflater the param given.
   * @param parent the parent view.
   * @param attachToParent true if attached to parent.
   * @return the {@link FeedLayoutBinding} object.
   */
  @NonNull
  public static FeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root is added exactly once below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.feed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Return a {@link FeedLayoutBinding} for a given view.
   *
   * @param rootView receives an opened layout.
   * @return the {@link FeedLayoutBinding} object.
   */
  @NonNull
  public static FeedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, id names the missing view. carouselView is checked before dotsView, so it
    // is the one reported if both are absent.
    missingId: {
      id = R.id.carouselView;
      LoopingViewPager carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.dotsView;
      ViewPagerIndicator dotsView = ViewBindings.findChildViewById(rootView, id);
      if (dotsView == null) {
        break missingId;
      }

      // lnNews is not looked up: it is the root itself, so it and getRoot always return the same
      // LinearLayout.
      LinearLayout lnNews = (LinearLayout) rootView;

      // The cast throws ClassCastException for a root that is not a LinearLayout, and it runs only
      // after both lookups succeed.
      return new FeedLayoutBinding((LinearLayout) rootView, carouselView, dotsView, lnNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
