/*
 * Gives typed, non-null references to the accept button, two images and message text of the
 * dialog_not_viable_kcal layout, whose root is a LinearLayout. Callers use inflate, which builds
 * the layout and passes its root to bind, or call bind on a view they already hold. bind throws if
 * any required child is absent.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

public final class DialogNotViableKcalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView message;

  private DialogNotViableKcalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull ImageView closeView,
      @NonNull ImageView imageView, @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeView = closeView;
    this.imageView = imageView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotViableKcalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotViableKcalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. Attaching, when asked, is done
    // on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_not_viable_kcal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotViableKcalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that returns null breaks to the throw below with id unchanged, so the exception
    // always names the first missing view in the order acceptButton, closeView, imageView,
    // message.
    missingId: {
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A child of the wrong type would already have thrown ClassCastException at its lookup. Here
      // the root must be a LinearLayout.
      return new DialogNotViableKcalBinding((LinearLayout) rootView, acceptButton, closeView,
          imageView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
