package com.ralleno.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.feed.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Obtain a {@link ViewWelcomeBinding} from an {@code android.view.View}.
 *
 */
public final class ViewWelcomeBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The welcome card view.
   */
  @NonNull
  public final CardView cardWelcome;

  /**
   * The circle image.
   */
  @NonNull
  public final CircleImageView civImage;

  /**
   * The QR custom textview.
   */
  @NonNull
  public final CustomTextView ctQr;

  /**
   * The background image.
   */
  @NonNull
  public final ImageView imgBackground;

  /**
   * The pin textview.
   */
  @NonNull
  public final TextView tvPin;

  /**
   * The pin title textview.
   */
  @NonNull
  public final CustomTextView tvPinTitle;

  /**
   * The title textview.
   */
  @NonNull
  public final CustomTextView tvTitle;

  private ViewWelcomeBinding(CardView rootView, CardView cardWelcome, CircleImageView civImage,
      CustomTextView ctQr, ImageView imgBackground, TextView tvPin, CustomTextView tvPinTitle,
      CustomTextView tvTitle) {
    this.cardWelcome = cardWelcome;
    this.civImage = civImage;
    this.ctQr = ctQr;
    this.imgBackground = imgBackground;
    this.tvPin = tvPin;
    this.tvPinTitle = tvPinTitle;
    this.tvTitle = tvTitle;
    this.rootView = rootView;
  }

  /**
   * Return a {@link ViewWelcomeBinding} for a given view.
   *
   * @param inflater the param given.
   * @return the {@link ViewWelcomeBinding} object.
   */
  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Return a {@link ViewWelcomeBinding} for a given view and parent {@code
   * android.view.ViewGroup}.
   *
   * @param inflater the param given.
   * @param parent the parent view.
   * @param attachToParent true if attached to parent.
   * @return the {@link ViewWelcomeBinding} object.
   */
  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params and the root is added exactly once
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Return a {@link ViewWelcomeBinding} for a given view.
   *
   * @param rootView receives an opened layout.
   * @return the {@link ViewWelcomeBinding} object.
   */
  @NonNull
  public static ViewWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup attempted, and a null result breaks out so the
    // exception names that view.
    missingId: {
      // cardWelcome is the root card itself. This cast runs before any lookup, so a root that is
      // not a CardView throws ClassCastException even when children are also missing.
      CardView cardWelcome = (CardView) rootView;

      id = R.id.civImage;
      CircleImageView civImage = ViewBindings.findChildViewById(rootView, id);
      if (civImage == null) {
        break missingId;
      }

      id = R.id.ctQr;
      CustomTextView ctQr = ViewBindings.findChildViewById(rootView, id);
      if (ctQr == null) {
        break missingId;
      }

      // The resource ID is img_background while the field is imgBackground, so a missing view is
      // reported under img_background.
      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.tvPin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tvPinTitle;
      // tvPinTitle and tvTitle are typed as CustomTextView but tvPin as a plain TextView. The view
      // classes in the layout must match these types, or the assignment throws ClassCastException.
      CustomTextView tvPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewWelcomeBinding((CardView) rootView, cardWelcome, civImage, ctQr, imgBackground,
          tvPin, tvPinTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
