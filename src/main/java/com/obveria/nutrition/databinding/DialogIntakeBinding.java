/*
 * Gives typed, non-null references to the views of the dialog_intake layout, including a progress
 * bar and an image besides the text and list views. inflate builds the layout, optionally attaches
 * it, then hands the root to bind, which can also wrap a view inflated elsewhere. bind returns an
 * instance only after every required child is found, and each reference stays fixed afterward.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;

public final class DialogIntakeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). It is the same object as mainContainer, both taken by casting
   * the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alternativeIntake;

  @NonNull
  public final CustomTextView dialogCloseButton;

  /**
   * A MaterialTextView here, while dialogCloseButton is a CustomTextView. The layout must use
   * these exact types or bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialTextView dialogTitle;

  @NonNull
  public final ConstraintLayout dialogTitleContainer;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final MaterialTextView intakeCalories;

  @NonNull
  public final RecyclerView intakeDishList;

  @NonNull
  public final MaterialTextView intakeName;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button showMenuButton;

  /**
   * Private, so bind is the only caller and every argument has passed its null check first.
   */
  private DialogIntakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alternativeIntake, @NonNull CustomTextView dialogCloseButton,
      @NonNull MaterialTextView dialogTitle, @NonNull ConstraintLayout dialogTitleContainer,
      @NonNull ConstraintLayout infoContainer, @NonNull MaterialTextView intakeCalories,
      @NonNull RecyclerView intakeDishList, @NonNull MaterialTextView intakeName,
      @NonNull ConstraintLayout mainContainer, @NonNull ProgressBar progressBar,
      @NonNull Button showMenuButton) {
    this.rootView = rootView;
    this.alternativeIntake = alternativeIntake;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogTitle = dialogTitle;
    this.dialogTitleContainer = dialogTitleContainer;
    this.infoContainer = infoContainer;
    this.intakeCalories = intakeCalories;
    this.intakeDishList = intakeDishList;
    this.intakeName = intakeName;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.showMenuButton = showMenuButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent this is inflate(inflater, null, false): the root gets no parent layout
    // parameters and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root and not the parent. A
    // non-null parent still lends its layout parameters.
    View root = inflater.inflate(R.layout.dialog_intake, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntakeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null result the break jumps past the constructor with id still holding the failed ID,
    // so checks run in the order below and the first absent view decides the message. If
    // progressBar is reported missing, every earlier lookup succeeded.
    missingId: {
      id = R.id.alternativeIntake;
      ImageView alternativeIntake = ViewBindings.findChildViewById(rootView, id);
      if (alternativeIntake == null) {
        break missingId;
      }

      id = R.id.dialogCloseButton;
      CustomTextView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      MaterialTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleContainer;
      ConstraintLayout dialogTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.intakeCalories;
      MaterialTextView intakeCalories = ViewBindings.findChildViewById(rootView, id);
      if (intakeCalories == null) {
        break missingId;
      }

      id = R.id.intakeDishList;
      RecyclerView intakeDishList = ViewBindings.findChildViewById(rootView, id);
      if (intakeDishList == null) {
        break missingId;
      }

      id = R.id.intakeName;
      MaterialTextView intakeName = ViewBindings.findChildViewById(rootView, id);
      if (intakeName == null) {
        break missingId;
      }

      // mainContainer is the root itself, so it needs no lookup. This cast and the one passed to
      // the constructor require the root to be a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.showMenuButton;
      Button showMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (showMenuButton == null) {
        break missingId;
      }

      return new DialogIntakeBinding((ConstraintLayout) rootView, alternativeIntake,
          dialogCloseButton, dialogTitle, dialogTitleContainer, infoContainer, intakeCalories,
          intakeDishList, intakeName, mainContainer, progressBar, showMenuButton);
    }
    // Turns the numeric ID into a full name such as package:id/intakeDishList so the
    // NullPointerException names what the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
