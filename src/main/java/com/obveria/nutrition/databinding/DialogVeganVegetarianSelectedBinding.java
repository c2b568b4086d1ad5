/*
 * Binds the vegan-and-vegetarian dialog layout, a LinearLayoutCompat root whose only required
 * child is an accept MaterialButton. inflate hands the inflated root to bind, which either finds
 * acceptButton and returns the binding or throws naming that id.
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
 * Typed references to the views of the dialog_vegan_vegetarian_selected layout (the warning shown when vegan and vegetarian are chosen together), whose root is a
 * LinearLayoutCompat.
 */
public final class DialogVeganVegetarianSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton acceptButton;

  private DialogVeganVegetarianSelectedBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton acceptButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVeganVegetarianSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets default layout params and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVeganVegetarianSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the root passed to bind is the LinearLayoutCompat itself.
    View root = inflater.inflate(R.layout.dialog_vegan_vegetarian_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVeganVegetarianSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the error path can only ever report R.id.acceptButton.
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayoutCompat; any other root type
      // throws ClassCastException.
      return new DialogVeganVegetarianSelectedBinding((LinearLayoutCompat) rootView, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
