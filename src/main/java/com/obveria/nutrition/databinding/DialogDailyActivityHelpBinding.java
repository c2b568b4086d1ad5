/*
 * Binds the daily-activity help dialog layout, whose root is a LinearLayoutCompat, to a close
 * button, a title container, an info image and eleven option and description text views. inflate
 * builds the tree from R.layout.dialog_daily_activity_help and ends in bind. bind requires all
 * thirteen children before the private constructor stores them. The close button's type comes from
 * the shared module's CustomTextView, so that class must match the layout's view.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;

public final class DialogDailyActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Declared as CustomTextView from the shared package; the view with this id must be that class
   * or a subclass, or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final CustomTextView dialogCloseButton;

  @NonNull
  public final ConstraintLayout dialogTitleContainer;

  @NonNull
  public final MaterialTextView hardOption;

  /**
   * A plain ImageView; callers that need more than ImageView methods must cast.
   */
  @NonNull
  public final ImageView info;

  @NonNull
  public final MaterialTextView intenseDescription;

  @NonNull
  public final MaterialTextView lowDescription;

  @NonNull
  public final MaterialTextView lowOption;

  @NonNull
  public final MaterialTextView moderateDescription;

  @NonNull
  public final MaterialTextView moderateOption;

  @NonNull
  public final MaterialTextView veryHardOption;

  @NonNull
  public final MaterialTextView veryIntenseDescription;

  @NonNull
  public final MaterialTextView veryLowDescription;

  @NonNull
  public final MaterialTextView veryLowOption;

  /**
   * Private and reached only from bind, so all thirteen arguments have been null-checked before
   * they are stored.
   */
  private DialogDailyActivityHelpBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView dialogCloseButton,
      @NonNull ConstraintLayout dialogTitleContainer, @NonNull MaterialTextView hardOption,
      @NonNull ImageView info, @NonNull MaterialTextView intenseDescription,
      @NonNull MaterialTextView lowDescription, @NonNull MaterialTextView lowOption,
      @NonNull MaterialTextView moderateDescription, @NonNull MaterialTextView moderateOption,
      @NonNull MaterialTextView veryHardOption,
      @NonNull MaterialTextView veryIntenseDescription,
      @NonNull MaterialTextView veryLowDescription, @NonNull MaterialTextView veryLowOption) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogTitleContainer = dialogTitleContainer;
    this.hardOption = hardOption;
    this.info = info;
    this.intenseDescription = intenseDescription;
    this.lowDescription = lowDescription;
    this.lowOption = lowOption;
    this.moderateDescription = moderateDescription;
    this.moderateOption = moderateOption;
    this.veryHardOption = veryHardOption;
    this.veryIntenseDescription = veryIntenseDescription;
    this.veryLowDescription = veryLowDescription;
    this.veryLowOption = veryLowOption;
  }

  /**
   * Returns the root typed as LinearLayoutCompat, the view a dialog would take as its content.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The null parent means the root's layout params are not built from any parent, and the view
   * stays unattached.
   */
  @NonNull
  public static DialogDailyActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent only lends layout params, and the attach below adds
    // the view at most once.
    View root = inflater.inflate(R.layout.dialog_daily_activity_help, parent, false);
    // When this is true the parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirteen ids alphabetically, not in on-screen order, and stops at the first one
   * missing. If veryLowOption and hardOption are both absent, the error names hardOption because
   * it is checked earlier.
   */
  @NonNull
  public static DialogDailyActivityHelpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still held in "id".
    int id;
    missingId: {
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

      id = R.id.hardOption;
      MaterialTextView hardOption = ViewBindings.findChildViewById(rootView, id);
      if (hardOption == null) {
        break missingId;
      }

      // The short id info is looked up within this tree only, so other layouts can use the same id
      // without affecting this lookup.
      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.intenseDescription;
      MaterialTextView intenseDescription = ViewBindings.findChildViewById(rootView, id);
      if (intenseDescription == null) {
        break missingId;
      }

      id = R.id.lowDescription;
      MaterialTextView lowDescription = ViewBindings.findChildViewById(rootView, id);
      if (lowDescription == null) {
        break missingId;
      }

      id = R.id.lowOption;
      MaterialTextView lowOption = ViewBindings.findChildViewById(rootView, id);
      if (lowOption == null) {
        break missingId;
      }

      id = R.id.moderateDescription;
      MaterialTextView moderateDescription = ViewBindings.findChildViewById(rootView, id);
      if (moderateDescription == null) {
        break missingId;
      }

      id = R.id.moderateOption;
      MaterialTextView moderateOption = ViewBindings.findChildViewById(rootView, id);
      if (moderateOption == null) {
        break missingId;
      }

      id = R.id.veryHardOption;
      MaterialTextView veryHardOption = ViewBindings.findChildViewById(rootView, id);
      if (veryHardOption == null) {
        break missingId;
      }

      id = R.id.veryIntenseDescription;
      MaterialTextView veryIntenseDescription = ViewBindings.findChildViewById(rootView, id);
      if (veryIntenseDescription == null) {
        break missingId;
      }

      id = R.id.veryLowDescription;
      MaterialTextView veryLowDescription = ViewBindings.findChildViewById(rootView, id);
      if (veryLowDescription == null) {
        break missingId;
      }

      id = R.id.veryLowOption;
      MaterialTextView veryLowOption = ViewBindings.findChildViewById(rootView, id);
      if (veryLowOption == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a LinearLayoutCompat; any other root
      // throws ClassCastException even after every child was found.
      return new DialogDailyActivityHelpBinding((LinearLayoutCompat) rootView, dialogCloseButton,
          dialogTitleContainer, hardOption, info, intenseDescription, lowDescription, lowOption,
          moderateDescription, moderateOption, veryHardOption, veryIntenseDescription,
          veryLowDescription, veryLowOption);
    }
    // Only a break reaches this point; getResourceName gives the package:type/name form of the id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an unchecked NullPointerException, which reaches the caller
    // of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
