/*
 * Gives typed, non-null references to the button, two images and message text of the
 * dialog_kcal_more_3000 layout, whose root is a LinearLayout. inflate builds the layout and
 * optionally attaches it before handing the root to bind, which either returns a complete instance
 * or throws naming the first missing view.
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

public final class DialogKcalMore3000Binding implements ViewBinding {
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

  private DialogKcalMore3000Binding(@NonNull LinearLayout rootView,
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
  public static DialogKcalMore3000Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKcalMore3000Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back, and a non-null parent gives it
    // layout parameters. Attaching happens by hand next, which needs that parent.
    View root = inflater.inflate(R.layout.dialog_kcal_more_3000, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKcalMore3000Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id set to that view's ID. Checks run acceptButton,
    // closeView, imageView, message, so if both closeView and message are absent, only closeView
    // is reported.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException after all children were found.
      return new DialogKcalMore3000Binding((LinearLayout) rootView, acceptButton, closeView,
          imageView, message);
    }
    // getResourceName gives a full name like package:id/closeView for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
