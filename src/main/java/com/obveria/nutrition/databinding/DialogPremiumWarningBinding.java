/*
 * Gives typed, non-null references to the accept button, close text and title container of the
 * dialog_premium_warning layout, whose root is a LinearLayoutCompat. inflate creates the layout,
 * optionally attaches it and passes the root to bind. bind checks all three children and throws
 * naming the first one missing, so a returned instance is complete.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obveria.nutrition.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;

public final class DialogPremiumWarningBinding implements ViewBinding {
  /**
   * getRoot() returns this as a LinearLayoutCompat, so bind only accepts a root of that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final CustomTextView dialogCloseButton;

  @NonNull
  public final ConstraintLayout dialogTitleContainer;

  private DialogPremiumWarningBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton acceptButton, @NonNull CustomTextView dialogCloseButton,
      @NonNull ConstraintLayout dialogTitleContainer) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogTitleContainer = dialogTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the result, while a non-null parent still sets
    // its layout parameters. When attachToParent is true, parent must be non-null for the next
    // call.
    View root = inflater.inflate(R.layout.dialog_premium_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumWarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out with id still set, so the order acceptButton, dialogCloseButton,
    // dialogTitleContainer decides which ID the error names.
    missingId: {
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.dialogCloseButton;
      CustomTextView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogTitleContainer;
      ConstraintLayout dialogTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      return new DialogPremiumWarningBinding((LinearLayoutCompat) rootView, acceptButton,
          dialogCloseButton, dialogTitleContainer);
    }
    // Turns the ID into a full name such as package:id/acceptButton for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
