/*
 * Binds the intake-details screen: a ConstraintLayout root with an alternative-intake
 * MaterialButton, back and favourite ImageViews, a TabLayout and a ViewPager. bind resolves the
 * five children by id in that order and throws on the first missing one; both inflate overloads
 * end in bind. The TabLayout and ViewPager are exposed side by side for the caller to use, and
 * this class does no wiring between them.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.obveria.nutrition.R;

/**
 * Typed references to the views of the activity_intake_details layout (an intake's dishes, one page per dish), whose root is a
 * ConstraintLayout.
 */
public final class ActivityIntakeDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton alternativeIntakeButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to obtain an instance and each field is assigned once, here.
   */
  private ActivityIntakeDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton alternativeIntakeButton, @NonNull ImageView backButton, @NonNull ImageView favoriteButton, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.alternativeIntakeButton = alternativeIntakeButton;
    this.backButton = backButton;
    this.favoriteButton = favoriteButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntakeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntakeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, if requested, happens after inflation, so bind always receives the inflated
    // layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_intake_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntakeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only favoriteButton is absent, the block breaks after
    // alternativeIntakeButton and backButton were found, and id equals R.id.favoriteButton.
    missingId: {
      id = R.id.alternativeIntakeButton;
      MaterialButton alternativeIntakeButton = ViewBindings.findChildViewById(rootView, id);
      if (alternativeIntakeButton == null) {
        break missingId;
      }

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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's root element is a ConstraintLayout.
      return new ActivityIntakeDetailsBinding((ConstraintLayout) rootView, alternativeIntakeButton, backButton, favoriteButton, tabLayout, viewPager);
    }
    // This line is reached only through a break, so id always names a view for which
    // findChildViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
