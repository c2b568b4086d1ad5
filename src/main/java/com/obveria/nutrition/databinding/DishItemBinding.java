/*
 * Gives typed, non-null references to the calories text, image, name and type name views of the
 * dish_item layout, whose root is a ConstraintLayout. inflate creates the layout and passes its
 * root to bind, which can also wrap a view inflated elsewhere. bind throws naming the first
 * missing child, so every returned instance has all four views.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

public final class DishItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView dishCalories;

  @NonNull
  public final ImageView dishImage;

  /**
   * dishName and dishTypeName are plain TextViews while dishCalories is a MaterialTextView. The
   * layout must match these types or bind throws ClassCastException.
   */
  @NonNull
  public final TextView dishName;

  @NonNull
  public final TextView dishTypeName;

  private DishItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView dishCalories, @NonNull ImageView dishImage,
      @NonNull TextView dishName, @NonNull TextView dishTypeName) {
    this.rootView = rootView;
    this.dishCalories = dishCalories;
    this.dishImage = dishImage;
    this.dishName = dishName;
    this.dishTypeName = dishTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DishItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout root is returned. Attaching happens
    // next only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dish_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DishItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw with id still set, so the order dishCalories, dishImage,
    // dishName, dishTypeName determines which missing ID is reported.
    missingId: {
      id = R.id.dishCalories;
      MaterialTextView dishCalories = ViewBindings.findChildViewById(rootView, id);
      if (dishCalories == null) {
        break missingId;
      }

      id = R.id.dishImage;
      ImageView dishImage = ViewBindings.findChildViewById(rootView, id);
      if (dishImage == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.dishTypeName;
      TextView dishTypeName = ViewBindings.findChildViewById(rootView, id);
      if (dishTypeName == null) {
        break missingId;
      }

      return new DishItemBinding((ConstraintLayout) rootView, dishCalories, dishImage, dishName,
          dishTypeName);
    }
    // Yields a full name like package:id/dishImage for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
