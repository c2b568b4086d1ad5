/*
 * Turns the view_current_week_day_selector layout, a LinearLayout root holding seven day blocks,
 * into typed references to each block and its two text views. The inflate overloads create the
 * view hierarchy and pass its root to bind, which looks up all 21 children by id and stops at the
 * first miss with an exception that names it. On success the private constructor stores every
 * reference in a final field, so later reads do no lookups and the binding never changes.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;

/**
 * Each day has three views: a LinearLayout container plus MaterialTextViews suffixed Number and
 * Text, giving 21 public fields beside the private root.
 */
public final class ViewCurrentWeekDaySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields run in alphabetical order of name (fifth, first, fourth, second, seventh, sixth,
   * third), not day order. The constructor and the call in bind use the same order.
   */
  @NonNull
  public final LinearLayout fifthDay;

  @NonNull
  public final MaterialTextView fifthDayNumber;

  @NonNull
  public final MaterialTextView fifthDayText;

  @NonNull
  public final LinearLayout firstDay;

  @NonNull
  public final MaterialTextView firstDayNumber;

  @NonNull
  public final MaterialTextView firstDayText;

  @NonNull
  public final LinearLayout fourthDay;

  @NonNull
  public final MaterialTextView fourthDayNumber;

  @NonNull
  public final MaterialTextView fourthDayText;

  @NonNull
  public final LinearLayout secondDay;

  @NonNull
  public final MaterialTextView secondDayNumber;

  @NonNull
  public final MaterialTextView secondDayText;

  @NonNull
  public final LinearLayout seventhDay;

  @NonNull
  public final MaterialTextView seventhDayNumber;

  @NonNull
  public final MaterialTextView seventhDayText;

  @NonNull
  public final LinearLayout sixthDay;

  @NonNull
  public final MaterialTextView sixthDayNumber;

  @NonNull
  public final MaterialTextView sixthDayText;

  @NonNull
  public final LinearLayout thirdDay;

  @NonNull
  public final MaterialTextView thirdDayNumber;

  @NonNull
  public final MaterialTextView thirdDayText;

  /**
   * Many parameters share a type, so a swapped argument here or in bind would still compile and
   * wire the wrong view to a field. It does no checks of its own and is reached only from bind.
   */
  private ViewCurrentWeekDaySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fifthDay, @NonNull MaterialTextView fifthDayNumber,
      @NonNull MaterialTextView fifthDayText, @NonNull LinearLayout firstDay,
      @NonNull MaterialTextView firstDayNumber, @NonNull MaterialTextView firstDayText,
      @NonNull LinearLayout fourthDay, @NonNull MaterialTextView fourthDayNumber,
      @NonNull MaterialTextView fourthDayText, @NonNull LinearLayout secondDay,
      @NonNull MaterialTextView secondDayNumber, @NonNull MaterialTextView secondDayText,
      @NonNull LinearLayout seventhDay, @NonNull MaterialTextView seventhDayNumber,
      @NonNull MaterialTextView seventhDayText, @NonNull LinearLayout sixthDay,
      @NonNull MaterialTextView sixthDayNumber, @NonNull MaterialTextView sixthDayText,
      @NonNull LinearLayout thirdDay, @NonNull MaterialTextView thirdDayNumber,
      @NonNull MaterialTextView thirdDayText) {
    this.rootView = rootView;
    this.fifthDay = fifthDay;
    this.fifthDayNumber = fifthDayNumber;
    this.fifthDayText = fifthDayText;
    this.firstDay = firstDay;
    this.firstDayNumber = firstDayNumber;
    this.firstDayText = firstDayText;
    this.fourthDay = fourthDay;
    this.fourthDayNumber = fourthDayNumber;
    this.fourthDayText = fourthDayText;
    this.secondDay = secondDay;
    this.secondDayNumber = secondDayNumber;
    this.secondDayText = secondDayText;
    this.seventhDay = seventhDay;
    this.seventhDayNumber = seventhDayNumber;
    this.seventhDayText = seventhDayText;
    this.sixthDay = sixthDay;
    this.sixthDayNumber = sixthDayNumber;
    this.sixthDayText = sixthDayText;
    this.thirdDay = thirdDay;
    this.thirdDayNumber = thirdDayNumber;
    this.thirdDayText = thirdDayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from the inflated or supplied view.
    return rootView;
  }

  @NonNull
  public static ViewCurrentWeekDaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the caller must add getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrentWeekDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, letting parent supply layout params only. Any attaching happens
    // through addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_current_week_day_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrentWeekDaySelectorBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Lookups follow the field order, and each break skips the rest, so only one missing id is
    // reported even when several are absent. For example, with fifthDayText and thirdDay both
    // gone, the message names fifthDayText.
    missingId: {
      id = R.id.fifthDay;
      LinearLayout fifthDay = ViewBindings.findChildViewById(rootView, id);
      if (fifthDay == null) {
        break missingId;
      }

      id = R.id.fifthDayNumber;
      MaterialTextView fifthDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (fifthDayNumber == null) {
        break missingId;
      }

      id = R.id.fifthDayText;
      MaterialTextView fifthDayText = ViewBindings.findChildViewById(rootView, id);
      if (fifthDayText == null) {
        break missingId;
      }

      // The first-day block is checked after the whole fifth-day block because of the alphabetical
      // order, not because of any dependency between days.
      id = R.id.firstDay;
      LinearLayout firstDay = ViewBindings.findChildViewById(rootView, id);
      if (firstDay == null) {
        break missingId;
      }

      id = R.id.firstDayNumber;
      MaterialTextView firstDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (firstDayNumber == null) {
        break missingId;
      }

      id = R.id.firstDayText;
      MaterialTextView firstDayText = ViewBindings.findChildViewById(rootView, id);
      if (firstDayText == null) {
        break missingId;
      }

      id = R.id.fourthDay;
      LinearLayout fourthDay = ViewBindings.findChildViewById(rootView, id);
      if (fourthDay == null) {
        break missingId;
      }

      id = R.id.fourthDayNumber;
      MaterialTextView fourthDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (fourthDayNumber == null) {
        break missingId;
      }

      id = R.id.fourthDayText;
      MaterialTextView fourthDayText = ViewBindings.findChildViewById(rootView, id);
      if (fourthDayText == null) {
        break missingId;
      }

      id = R.id.secondDay;
      LinearLayout secondDay = ViewBindings.findChildViewById(rootView, id);
      if (secondDay == null) {
        break missingId;
      }

      // Each text view is looked up from rootView, not from its day container, so it only has to
      // exist somewhere under the root; a container found without its own Number child still fails
      // here.
      id = R.id.secondDayNumber;
      MaterialTextView secondDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (secondDayNumber == null) {
        break missingId;
      }

      id = R.id.secondDayText;
      MaterialTextView secondDayText = ViewBindings.findChildViewById(rootView, id);
      if (secondDayText == null) {
        break missingId;
      }

      id = R.id.seventhDay;
      LinearLayout seventhDay = ViewBindings.findChildViewById(rootView, id);
      if (seventhDay == null) {
        break missingId;
      }

      id = R.id.seventhDayNumber;
      MaterialTextView seventhDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (seventhDayNumber == null) {
        break missingId;
      }

      id = R.id.seventhDayText;
      MaterialTextView seventhDayText = ViewBindings.findChildViewById(rootView, id);
      if (seventhDayText == null) {
        break missingId;
      }

      id = R.id.sixthDay;
      LinearLayout sixthDay = ViewBindings.findChildViewById(rootView, id);
      if (sixthDay == null) {
        break missingId;
      }

      id = R.id.sixthDayNumber;
      MaterialTextView sixthDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (sixthDayNumber == null) {
        break missingId;
      }

      id = R.id.sixthDayText;
      MaterialTextView sixthDayText = ViewBindings.findChildViewById(rootView, id);
      if (sixthDayText == null) {
        break missingId;
      }

      // The third-day views are the final lookups, so a missing one is reported only when all 18
      // earlier views were found.
      id = R.id.thirdDay;
      LinearLayout thirdDay = ViewBindings.findChildViewById(rootView, id);
      if (thirdDay == null) {
        break missingId;
      }

      id = R.id.thirdDayNumber;
      MaterialTextView thirdDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (thirdDayNumber == null) {
        break missingId;
      }

      id = R.id.thirdDayText;
      MaterialTextView thirdDayText = ViewBindings.findChildViewById(rootView, id);
      if (thirdDayText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // therefore throws ClassCastException rather than the missing-view error, and only when all
      // 21 children exist.
      return new ViewCurrentWeekDaySelectorBinding((LinearLayout) rootView, fifthDay, fifthDayNumber,
          fifthDayText, firstDay, firstDayNumber, firstDayText, fourthDay, fourthDayNumber,
          fourthDayText, secondDay, secondDayNumber, secondDayText, seventhDay, seventhDayNumber,
          seventhDayText, sixthDay, sixthDayNumber, sixthDayText, thirdDay, thirdDayNumber,
          thirdDayText);
    }
    // getResourceName yields the package:type/entry form, so a missing thirdDayText ends the
    // message in id/thirdDayText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
