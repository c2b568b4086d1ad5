/*
 * Binds the weekly menu layout, whose root is a ScrollView, to a CurrentWeekDaySelector, a
 * progress bar, a banner image and the menu RecyclerView. inflate builds the tree from
 * R.layout.activity_weekly_menu and passes it to bind. bind requires all four children before the
 * private constructor stores them.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.CurrentWeekDaySelector;

public final class ActivityWeeklyMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the app's CurrentWeekDaySelector, so the view with this id must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CurrentWeekDaySelector currentWeekDaySelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView watterBannerView;

  @NonNull
  public final RecyclerView weeklyMenuList;

  private ActivityWeeklyMenuBinding(@NonNull ScrollView rootView,
      @NonNull CurrentWeekDaySelector currentWeekDaySelector, @NonNull ProgressBar progressBar,
      @NonNull ImageView watterBannerView, @NonNull RecyclerView weeklyMenuList) {
    this.rootView = rootView;
    this.currentWeekDaySelector = currentWeekDaySelector;
    this.progressBar = progressBar;
    this.watterBannerView = watterBannerView;
    this.weeklyMenuList = weeklyMenuList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeeklyMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklyMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so the attach step below is
    // the single place the view is added.
    View root = inflater.inflate(R.layout.activity_weekly_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent child among currentWeekDaySelector, progressBar, watterBannerView
   * and weeklyMenuList, checked in that order.
   */
  @NonNull
  public static ActivityWeeklyMenuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.currentWeekDaySelector;
      CurrentWeekDaySelector currentWeekDaySelector = ViewBindings.findChildViewById(rootView, id);
      if (currentWeekDaySelector == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.watterBannerView;
      ImageView watterBannerView = ViewBindings.findChildViewById(rootView, id);
      if (watterBannerView == null) {
        break missingId;
      }

      id = R.id.weeklyMenuList;
      RecyclerView weeklyMenuList = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMenuList == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new ActivityWeeklyMenuBinding((ScrollView) rootView, currentWeekDaySelector,
          progressBar, watterBannerView, weeklyMenuList);
    }
    // id holds the child whose lookup came back null when the break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
