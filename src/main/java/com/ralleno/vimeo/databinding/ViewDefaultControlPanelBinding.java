/*
 * Binds the view_default_control_panel layout, which holds the player's control panel: a controls
 * container, time and title texts, fullscreen, menu, play, pause and replay images, a seek bar,
 * panel and shade views, and a thumbnail. inflate builds the layout under a FrameLayout root and
 * hands it to bind. bind looks up all twelve children in order and creates the binding only if
 * every one is found. Otherwise it throws a NullPointerException that names the first id it could
 * not find, so each id must stay in the layout with a compatible view type.
 */
package com.ralleno.vimeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.vimeo.R;

public final class ViewDefaultControlPanelBinding implements ViewBinding {
  /**
   * The layout's top-level FrameLayout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controlsRootView;

  @NonNull
  public final TextView vimeoCurrentTimeTextView;

  @NonNull
  public final ImageView vimeoFullscreenButton;

  @NonNull
  public final ImageView vimeoMenuButton;

  /**
   * Typed as plain View, so the layout may use any view class for this id. The shade view below
   * works the same way.
   */
  @NonNull
  public final View vimeoPanelView;

  @NonNull
  public final ImageView vimeoPauseButton;

  @NonNull
  public final ImageView vimeoPlayButton;

  @NonNull
  public final ImageView vimeoReplayButton;

  @NonNull
  public final SeekBar vimeoSeekBar;

  @NonNull
  public final View vimeoShadeView;

  @NonNull
  public final ImageView vimeoThumbnailImageView;

  @NonNull
  public final TextView vimeoTitleTextView;

  /**
   * Private, so bind is the only way to create an instance, and only after all twelve children are
   * found.
   */
  private ViewDefaultControlPanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout controlsRootView, @NonNull TextView vimeoCurrentTimeTextView,
      @NonNull ImageView vimeoFullscreenButton, @NonNull ImageView vimeoMenuButton,
      @NonNull View vimeoPanelView, @NonNull ImageView vimeoPauseButton,
      @NonNull ImageView vimeoPlayButton, @NonNull ImageView vimeoReplayButton,
      @NonNull SeekBar vimeoSeekBar, @NonNull View vimeoShadeView,
      @NonNull ImageView vimeoThumbnailImageView, @NonNull TextView vimeoTitleTextView) {
    this.rootView = rootView;
    this.controlsRootView = controlsRootView;
    this.vimeoCurrentTimeTextView = vimeoCurrentTimeTextView;
    this.vimeoFullscreenButton = vimeoFullscreenButton;
    this.vimeoMenuButton = vimeoMenuButton;
    this.vimeoPanelView = vimeoPanelView;
    this.vimeoPauseButton = vimeoPauseButton;
    this.vimeoPlayButton = vimeoPlayButton;
    this.vimeoReplayButton = vimeoReplayButton;
    this.vimeoSeekBar = vimeoSeekBar;
    this.vimeoShadeView = vimeoShadeView;
    this.vimeoThumbnailImageView = vimeoThumbnailImageView;
    this.vimeoTitleTextView = vimeoTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The view is added by hand, so a true attachToParent with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_default_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultControlPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order. Each null result breaks out of the block with id still set
    // to that view's id, so only the first missing view is reported.
    missingId: {
      // Each result is assigned to its declared type. A view with this id but a different type
      // throws ClassCastException rather than the missing-view error.
      id = R.id.controlsRootView;
      FrameLayout controlsRootView = ViewBindings.findChildViewById(rootView, id);
      if (controlsRootView == null) {
        break missingId;
      }

      id = R.id.vimeoCurrentTimeTextView;
      TextView vimeoCurrentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoCurrentTimeTextView == null) {
        break missingId;
      }

      id = R.id.vimeoFullscreenButton;
      ImageView vimeoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.vimeoMenuButton;
      ImageView vimeoMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoMenuButton == null) {
        break missingId;
      }

      id = R.id.vimeoPanelView;
      View vimeoPanelView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPanelView == null) {
        break missingId;
      }

      id = R.id.vimeoPauseButton;
      ImageView vimeoPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPauseButton == null) {
        break missingId;
      }

      id = R.id.vimeoPlayButton;
      ImageView vimeoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoPlayButton == null) {
        break missingId;
      }

      id = R.id.vimeoReplayButton;
      ImageView vimeoReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (vimeoReplayButton == null) {
        break missingId;
      }

      id = R.id.vimeoSeekBar;
      SeekBar vimeoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vimeoSeekBar == null) {
        break missingId;
      }

      id = R.id.vimeoShadeView;
      View vimeoShadeView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoShadeView == null) {
        break missingId;
      }

      id = R.id.vimeoThumbnailImageView;
      ImageView vimeoThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.vimeoTitleTextView;
      TextView vimeoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoTitleTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewDefaultControlPanelBinding((FrameLayout) rootView, controlsRootView,
          vimeoCurrentTimeTextView, vimeoFullscreenButton, vimeoMenuButton, vimeoPanelView,
          vimeoPauseButton, vimeoPlayButton, vimeoReplayButton, vimeoSeekBar, vimeoShadeView,
          vimeoThumbnailImageView, vimeoTitleTextView);
    }
    // The missing id is turned into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
