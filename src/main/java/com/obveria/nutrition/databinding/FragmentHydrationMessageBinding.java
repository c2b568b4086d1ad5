/*
 * Binds the hydration message layout: a LinearLayoutCompat root with a MaterialTextView for the
 * message and an understood MaterialButton. bind finds textView, then understoodView, and throws
 * on the first that is absent; both inflate overloads end in bind.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

/**
 * Typed references to the views of the fragment_hydration_message layout (the hydration advice), whose root is a
 * LinearLayoutCompat.
 */
public final class FragmentHydrationMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialButton understoodView;

  /**
   * Fields are final and set only here, so a binding keeps the same two views for its lifetime.
   */
  private FragmentHydrationMessageBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView textView, @NonNull MaterialButton understoodView) {
    this.rootView = rootView;
    this.textView = textView;
    this.understoodView = understoodView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHydrationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHydrationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but the view is added to it only in the next block,
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hydration_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHydrationMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so a layout lacking both ids reports textView.
      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.understoodView;
      MaterialButton understoodView = ViewBindings.findChildViewById(rootView, id);
      if (understoodView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat.
      return new FragmentHydrationMessageBinding((LinearLayoutCompat) rootView, textView, understoodView);
    }
    // Built only after a break, so id is the view that findChildViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
