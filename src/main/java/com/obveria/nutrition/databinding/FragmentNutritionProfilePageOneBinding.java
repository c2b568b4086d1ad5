/*
 * Binds the fragment_nutrition_profile_page_one layout to typed references for its dobInput text
 * view, gender radio group and its two options, height and weight inputs, a linear container and a
 * physical-activity selector. Both inflate overloads end in bind, which finds each of the eight
 * ids beneath the root ScrollView. It then casts the root and hands all references to the private
 * constructor. If any id finds nothing, bind throws a NullPointerException naming that resource
 * instead of returning a partly filled object, so every public field is non-null once an instance
 * exists.
 */
package com.obveria.nutrition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obveria.nutrition.R;
import com.obveria.nutrition.presentation.ui.custom.DynamicCheckBoxSelectorView;

public final class FragmentNutritionProfilePageOneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialTextView dobInput;

  @NonNull
  public final RadioButton femaleOption;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final LinearLayoutCompat lnNutritionOne;

  @NonNull
  public final RadioButton maleOption;

  @NonNull
  public final DynamicCheckBoxSelectorView physicalActivityCheckBoxSelectorVIew;

  @NonNull
  public final EditText weightInput;

  private FragmentNutritionProfilePageOneBinding(@NonNull ScrollView rootView,
      @NonNull MaterialTextView dobInput, @NonNull RadioButton femaleOption,
      @NonNull RadioGroup genderRadioGroup, @NonNull EditText heightInput,
      @NonNull LinearLayoutCompat lnNutritionOne, @NonNull RadioButton maleOption,
      @NonNull DynamicCheckBoxSelectorView physicalActivityCheckBoxSelectorVIew,
      @NonNull EditText weightInput) {
    this.rootView = rootView;
    this.dobInput = dobInput;
    this.femaleOption = femaleOption;
    this.genderRadioGroup = genderRadioGroup;
    this.heightInput = heightInput;
    this.lnNutritionOne = lnNutritionOne;
    this.maleOption = maleOption;
    this.physicalActivityCheckBoxSelectorVIew = physicalActivityCheckBoxSelectorVIew;
    this.weightInput = weightInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNutritionProfilePageOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionProfilePageOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps root pointing at the inflated layout;
    // letting the inflater attach it would make inflate return parent, and bind would then search
    // the wrong tree and cast it.
    View root = inflater.inflate(R.layout.fragment_nutrition_profile_page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionProfilePageOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order, so when several ids are absent the error names the
    // earliest: a layout lacking both femaleOption and weightInput reports femaleOption.
    missingId: {
      id = R.id.dobInput;
      MaterialTextView dobInput = ViewBindings.findChildViewById(rootView, id);
      if (dobInput == null) {
        break missingId;
      }

      // The radio buttons are searched from the root, not from genderRadioGroup, so they are found
      // wherever they sit below the root.
      id = R.id.femaleOption;
      RadioButton femaleOption = ViewBindings.findChildViewById(rootView, id);
      if (femaleOption == null) {
        break missingId;
      }

      id = R.id.genderRadioGroup;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.heightInput;
      EditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
        break missingId;
      }

      id = R.id.ln_nutrition_one;
      LinearLayoutCompat lnNutritionOne = ViewBindings.findChildViewById(rootView, id);
      if (lnNutritionOne == null) {
        break missingId;
      }

      id = R.id.maleOption;
      RadioButton maleOption = ViewBindings.findChildViewById(rootView, id);
      if (maleOption == null) {
        break missingId;
      }

      id = R.id.physicalActivityCheckBoxSelectorVIew;
      DynamicCheckBoxSelectorView physicalActivityCheckBoxSelectorVIew = ViewBindings.findChildViewById(rootView, id);
      if (physicalActivityCheckBoxSelectorVIew == null) {
        break missingId;
      }

      id = R.id.weightInput;
      EditText weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the two RadioButtons and the two
      // EditTexts share types, so swapping them still compiles but binds the wrong views.
      return new FragmentNutritionProfilePageOneBinding((ScrollView) rootView, dobInput,
          femaleOption, genderRadioGroup, heightInput, lnNutritionOne, maleOption,
          physicalActivityCheckBoxSelectorVIew, weightInput);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/heightInput, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
