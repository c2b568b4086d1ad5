/*
 * Binds the sheet that offers to generate the menu again: a LinearLayoutCompat root whose one
 * required child is the regenerateMenuView MaterialButton. Both inflate overloads end in bind,
 * which returns the binding or throws naming the missing button's id.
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
import com.obveria.nutrition.R;

/**
 * Typed references to the views of the fragment_generate_menu layout (the sheet that offers to generate the menu again), whose root is a
 * LinearLayoutCompat.
 */
public final class FragmentGenerateMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton regenerateMenuView;

  /**
   * Private, so bind is the only way in and regenerateMenuView is never null.
   */
  private FragmentGenerateMenuBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton regenerateMenuView) {
    this.rootView = rootView;
    this.regenerateMenuView = regenerateMenuView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenerateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenerateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; adding to parent, when asked, happens on the following lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_generate_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenerateMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id checked; when it is absent the message names regenerateMenuView.
      id = R.id.regenerateMenuView;
      MaterialButton regenerateMenuView = ViewBindings.findChildViewById(rootView, id);
      if (regenerateMenuView == null) {
        break missingId;
      }

      return new FragmentGenerateMenuBinding((LinearLayoutCompat) rootView, regenerateMenuView);
    }
    // The resource name makes the failure point to the exact id, for example
    // package:id/regenerateMenuView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
