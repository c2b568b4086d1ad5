/*
 * Binds the dialog_banner layout to typed fields for a close control, an info container and a
 * banner image. inflate loads the layout and defers to bind, which looks up each child by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. The root must
 * be a RelativeLayout, and it is exposed both by getRoot and as fondoDialogInfo.
 */
package com.ralleno.skeleton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.skeleton.R;

public final class DialogBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnClose;

  @NonNull
  public final FrameLayout dialogInfo;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout fondoDialogInfo;

  @NonNull
  public final ImageView ivBanner;

  private DialogBannerBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView btnClose,
      @NonNull FrameLayout dialogInfo, @NonNull RelativeLayout fondoDialogInfo,
      @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogInfo = dialogInfo;
    this.fondoDialogInfo = fondoDialogInfo;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still names the missing view. For
      // example, if btnClose is found but dialog_info is not, the exception names dialog_info.
      id = R.id.btnClose;
      CustomTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_info;
      FrameLayout dialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfo == null) {
        break missingId;
      }

      RelativeLayout fondoDialogInfo = (RelativeLayout) rootView;

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      return new DialogBannerBinding((RelativeLayout) rootView, btnClose, dialogInfo,
          fondoDialogInfo, ivBanner);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
