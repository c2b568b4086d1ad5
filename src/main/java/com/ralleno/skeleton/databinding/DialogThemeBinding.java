/*
 * Binds the dialog_theme layout, a LinearLayout root, to typed fields for three RadioButtons, a
 * RadioGroup and a TextView. inflate loads the layout and optionally attaches it to a parent
 * before bind resolves every child by id. bind either returns a binding with all five views or
 * throws a NullPointerException naming the first id it could not find, so callers never get a
 * partly filled binding.
 */
package com.ralleno.skeleton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.skeleton.R;

public final class DialogThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAutomatic;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final TextView txt1;

  private DialogThemeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbAutomatic,
      @NonNull RadioButton rbDark, @NonNull RadioButton rbLight, @NonNull RadioGroup rgTheme,
      @NonNull TextView txt1) {
    this.rootView = rootView;
    this.rbAutomatic = rbAutomatic;
    this.rbDark = rbDark;
    this.rbLight = rbLight;
    this.rgTheme = rgTheme;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root even when it is not
    // attached. Attachment, if requested, happens through addView, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order rbAutomatic, rbDark, rbLight, rgTheme, txt1, and id is reassigned
      // before each one. If both rbDark and txt1 were absent, the message would name rbDark,
      // because the first miss ends the block.
      id = R.id.rbAutomatic;
      RadioButton rbAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (rbAutomatic == null) {
        break missingId;
      }

      id = R.id.rbDark;
      RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.rbLight;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.rgTheme;
      RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
      if (rgTheme == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new DialogThemeBinding((LinearLayout) rootView, rbAutomatic, rbDark, rbLight, rgTheme,
          txt1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
