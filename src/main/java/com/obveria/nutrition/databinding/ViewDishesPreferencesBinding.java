/*
 * Gives typed access to the view_dishes_preferences layout: its LinearLayout root, a
 * LinearLayoutCompat options container named allergiesPreferencesOptionsView and a
 * MaterialTextView title. The inflate overloads build the hierarchy and pass its root to bind,
 * which checks the two children by id and throws naming the first absent one. Unlike the allergies
 * binding, it has no toggle view.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

public final class ViewDishesPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat allergiesPreferencesOptionsView;

  /**
   * Same object as rootView, taken from the cast root in bind rather than found by id.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final MaterialTextView title;

  private ViewDishesPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat allergiesPreferencesOptionsView,
      @NonNull LinearLayout mainContainer, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.allergiesPreferencesOptionsView = allergiesPreferencesOptionsView;
    this.mainContainer = mainContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDishesPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDishesPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. addView below attaches when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dishes_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDishesPreferencesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.allergiesPreferencesOptionsView;
      LinearLayoutCompat allergiesPreferencesOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (allergiesPreferencesOptionsView == null) {
        break missingId;
      }

      // The cast runs after the options lookup, so a root that is not a LinearLayout throws
      // ClassCastException only if that child was found.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewDishesPreferencesBinding((LinearLayout) rootView,
          allergiesPreferencesOptionsView, mainContainer, title);
    }
    // Reached only by a break. With title absent, the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
