/*
 * Gives typed access to the single imageView inside the generating_menu_page_1 layout, whose root
 * is a LinearLayoutCompat. inflate creates the tree, and bind checks that the child is present
 * before building the binding. Without that child, bind throws a NullPointerException naming the
 * id. The other generating-menu page bindings use the same id, so each finds its view only within
 * its own root.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;

public final class GeneratingMenuPage1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageView;

  private GeneratingMenuPage1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneratingMenuPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneratingMenuPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the LinearLayoutCompat itself, which bind casts; addView
    // then attaches it when asked.
    View root = inflater.inflate(R.layout.generating_menu_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneratingMenuPage1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat; calling bind on any other view type
      // that has an imageView child throws ClassCastException.
      return new GeneratingMenuPage1Binding((LinearLayoutCompat) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
