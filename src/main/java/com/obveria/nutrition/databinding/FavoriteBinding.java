/*
 * Gives typed, non-null references to the description text, image and calorie text of the favorite
 * layout, whose root is a ConstraintLayout. inflate builds the layout and passes its root to bind,
 * which can also wrap a view inflated elsewhere and throws if any of the three children is absent.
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

public final class FavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView mealDescription;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final CustomTextView mealKcal;

  private FavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView mealDescription, @NonNull ImageView mealImage,
      @NonNull CustomTextView mealKcal) {
    this.rootView = rootView;
    this.mealDescription = mealDescription;
    this.mealImage = mealImage;
    this.mealKcal = mealKcal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the result the layout root, not the parent. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run mealDescription, mealImage, mealKcal, and the first null breaks out with id set,
    // so a layout lacking both mealImage and mealKcal reports mealImage.
    missingId: {
      id = R.id.mealDescription;
      CustomTextView mealDescription = ViewBindings.findChildViewById(rootView, id);
      if (mealDescription == null) {
        break missingId;
      }

      id = R.id.mealImage;
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = R.id.mealKcal;
      CustomTextView mealKcal = ViewBindings.findChildViewById(rootView, id);
      if (mealKcal == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, else ClassCastException.
      return new FavoriteBinding((ConstraintLayout) rootView, mealDescription, mealImage, mealKcal);
    }
    // getResourceName gives the full name, such as package:id/mealKcal, used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
