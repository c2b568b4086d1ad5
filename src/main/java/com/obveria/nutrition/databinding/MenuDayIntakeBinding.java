/*
 * Binds the menu_day_intake layout to typed references for its name, kcal and dishes-count text
 * views, its image and an info icon, all under a ConstraintLayout root. inflate turns the layout
 * into views, and bind looks up the five children in sequence, failing fast on the first one
 * absent. The binding holds only these references and sets no content on them.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.nutrition.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;

public final class MenuDayIntakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final CustomTextView intakeDishesCount;

  @NonNull
  public final ImageView intakeImage;

  @NonNull
  public final CustomTextView intakeKcal;

  @NonNull
  public final CustomTextView intakeName;

  /**
   * iconInfo and intakeImage are both ImageView and the three text fields are all CustomTextView,
   * so the compiler cannot catch an argument passed in the wrong slot.
   */
  private MenuDayIntakeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconInfo,
      @NonNull CustomTextView intakeDishesCount, @NonNull ImageView intakeImage,
      @NonNull CustomTextView intakeKcal, @NonNull CustomTextView intakeName) {
    this.rootView = rootView;
    this.iconInfo = iconInfo;
    this.intakeDishesCount = intakeDishesCount;
    this.intakeImage = intakeImage;
    this.intakeKcal = intakeKcal;
    this.intakeName = intakeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDayIntakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDayIntakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even unattached, lets the inflater build layout parameters for the
    // ConstraintLayout root that suit that container.
    View root = inflater.inflate(R.layout.menu_day_intake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDayIntakeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id naming it; for example, a layout lacking intakeKcal
    // passes iconInfo, intakeDishesCount and intakeImage, then breaks with id set to intakeKcal,
    // and intakeName is never searched.
    missingId: {
      id = R.id.iconInfo;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.intakeDishesCount;
      CustomTextView intakeDishesCount = ViewBindings.findChildViewById(rootView, id);
      if (intakeDishesCount == null) {
        break missingId;
      }

      id = R.id.intakeImage;
      ImageView intakeImage = ViewBindings.findChildViewById(rootView, id);
      if (intakeImage == null) {
        break missingId;
      }

      id = R.id.intakeKcal;
      CustomTextView intakeKcal = ViewBindings.findChildViewById(rootView, id);
      if (intakeKcal == null) {
        break missingId;
      }

      id = R.id.intakeName;
      CustomTextView intakeName = ViewBindings.findChildViewById(rootView, id);
      if (intakeName == null) {
        break missingId;
      }

      return new MenuDayIntakeBinding((ConstraintLayout) rootView, iconInfo, intakeDishesCount,
          intakeImage, intakeKcal, intakeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
