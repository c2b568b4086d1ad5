/*
 * Binds the compact intermittent-fasting widget: a FrameLayout root around a CardView container
 * that holds a CircularProgressIndicator, counter and percent MaterialTextViews, and a
 * current-phase icon. bind checks counterView, currentFaseIcon, percentIndicator,
 * progressIndicator and widgetContainer in that order and throws on the first missing one. Both
 * inflate overloads end in bind.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

/**
 * Typed references to the views of the fragment_widget_compact_intermittent_fasting layout (the compact fasting timer widget), whose root is a
 * FrameLayout.
 */
public final class FragmentWidgetCompactIntermittentFastingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView counterView;

  @NonNull
  public final ImageView currentFaseIcon;

  @NonNull
  public final MaterialTextView percentIndicator;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * A child CardView found by id beneath the root; it is a different view from the FrameLayout
   * that getRoot returns.
   */
  @NonNull
  public final CardView widgetContainer;

  /**
   * Takes its five children in the same order bind looks them up.
   */
  private FragmentWidgetCompactIntermittentFastingBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView counterView, @NonNull ImageView currentFaseIcon, @NonNull MaterialTextView percentIndicator, @NonNull CircularProgressIndicator progressIndicator, @NonNull CardView widgetContainer) {
    this.rootView = rootView;
    this.counterView = counterView;
    this.currentFaseIcon = currentFaseIcon;
    this.percentIndicator = percentIndicator;
    this.progressIndicator = progressIndicator;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetCompactIntermittentFastingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCompactIntermittentFastingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never inflated attached, so bind receives the FrameLayout itself; adding it to parent
    // happens below when requested.
    View root = inflater.inflate(R.layout.fragment_widget_compact_intermittent_fasting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCompactIntermittentFastingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first id checked, so a layout missing every child reports counterView.
      id = R.id.counterView;
      MaterialTextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.currentFaseIcon;
      ImageView currentFaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentFaseIcon == null) {
        break missingId;
      }

      id = R.id.percentIndicator;
      MaterialTextView percentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (percentIndicator == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.widgetContainer;
      CardView widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a layout whose root is the CardView would fail here.
      return new FragmentWidgetCompactIntermittentFastingBinding((FrameLayout) rootView, counterView, currentFaseIcon, percentIndicator, progressIndicator, widgetContainer);
    }
    // The message names the one id that stopped the lookups, for example
    // package:id/progressIndicator when the first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
