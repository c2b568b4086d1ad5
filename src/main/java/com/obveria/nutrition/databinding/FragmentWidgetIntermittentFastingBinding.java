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
 * Typed references to the views of the fragment_widget_intermittent_fasting layout (the fasting timer widget), whose root is a
 * FrameLayout.
 */
public final class FragmentWidgetIntermittentFastingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView counterView;

  @NonNull
  public final ImageView currentFaseIcon;

  @NonNull
  public final MaterialTextView currentFaseView;

  @NonNull
  public final MaterialTextView knowMoreView;

  @NonNull
  public final MaterialTextView percentIndicator;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final CardView widgetContainer;

  private FragmentWidgetIntermittentFastingBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView counterView, @NonNull ImageView currentFaseIcon, @NonNull MaterialTextView currentFaseView, @NonNull MaterialTextView knowMoreView, @NonNull MaterialTextView percentIndicator, @NonNull CircularProgressIndicator progressIndicator, @NonNull CardView widgetContainer) {
    this.rootView = rootView;
    this.counterView = counterView;
    this.currentFaseIcon = currentFaseIcon;
    this.currentFaseView = currentFaseView;
    this.knowMoreView = knowMoreView;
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
  public static FragmentWidgetIntermittentFastingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetIntermittentFastingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_intermittent_fasting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetIntermittentFastingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.currentFaseView;
      MaterialTextView currentFaseView = ViewBindings.findChildViewById(rootView, id);
      if (currentFaseView == null) {
        break missingId;
      }

      id = R.id.knowMoreView;
      MaterialTextView knowMoreView = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreView == null) {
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

      return new FragmentWidgetIntermittentFastingBinding((FrameLayout) rootView, counterView, currentFaseIcon, currentFaseView, knowMoreView, percentIndicator, progressIndicator, widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
