/*
 * Binds the fragment_vimeo_player layout to twelve typed child views under a RelativeLayout root:
 * a cast button, cast and video containers, played-state and caption texts, a preview image, a
 * controls row, a seek bar, a turn button, a duration text, a media controller and the video view.
 * inflate builds the layout and passes it to bind. bind looks up each child in turn and creates
 * the binding only when every one is found. Otherwise it throws a NullPointerException that names
 * the first id it could not find, so each id here must stay in the layout file with a matching
 * view type.
 */
package com.ralleno.vimeo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralleno.vimeo.R;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoMediaController;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;

public final class FragmentVimeoPlayerBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton castBtn;

  @NonNull
  public final RelativeLayout fmVideoCast;

  @NonNull
  public final FrameLayout fmVideoLayout;

  @NonNull
  public final TextView hasPlayed;

  @NonNull
  public final ImageView ivPhotoVideo;

  @NonNull
  public final LinearLayout lnControls;

  @NonNull
  public final SeekBar streamSeekbar;

  @NonNull
  public final ImageButton turnButton;

  @NonNull
  public final TextView tvStreamDuration;

  @NonNull
  public final TextView tvVideoText;

  @NonNull
  public final VimeoMediaController vimeoController;

  @NonNull
  public final VimeoVideoView vimeoVideoView;

  /**
   * Private, so bind is the only way to create an instance, and only after every view has been
   * found.
   */
  private FragmentVimeoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton castBtn, @NonNull RelativeLayout fmVideoCast,
      @NonNull FrameLayout fmVideoLayout, @NonNull TextView hasPlayed,
      @NonNull ImageView ivPhotoVideo, @NonNull LinearLayout lnControls,
      @NonNull SeekBar streamSeekbar, @NonNull ImageButton turnButton,
      @NonNull TextView tvStreamDuration, @NonNull TextView tvVideoText,
      @NonNull VimeoMediaController vimeoController, @NonNull VimeoVideoView vimeoVideoView) {
    this.rootView = rootView;
    this.castBtn = castBtn;
    this.fmVideoCast = fmVideoCast;
    this.fmVideoLayout = fmVideoLayout;
    this.hasPlayed = hasPlayed;
    this.ivPhotoVideo = ivPhotoVideo;
    this.lnControls = lnControls;
    this.streamSeekbar = streamSeekbar;
    this.turnButton = turnButton;
    this.tvStreamDuration = tvStreamDuration;
    this.tvVideoText = tvVideoText;
    this.vimeoController = vimeoController;
    this.vimeoVideoView = vimeoVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVimeoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVimeoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The view is added by hand afterwards, so a true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_vimeo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVimeoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order. The first view that is not found breaks out of the block,
    // and id still holds its resource id, so the error names that view even if later ones are
    // missing too.
    missingId: {
      // Each lookup is assigned to the declared type. If a view with this id has a different type,
      // the assignment throws ClassCastException rather than the missing-view error.
      id = R.id.castBtn;
      ImageButton castBtn = ViewBindings.findChildViewById(rootView, id);
      if (castBtn == null) {
        break missingId;
      }

      id = R.id.fmVideoCast;
      RelativeLayout fmVideoCast = ViewBindings.findChildViewById(rootView, id);
      if (fmVideoCast == null) {
        break missingId;
      }

      id = R.id.fmVideoLayout;
      FrameLayout fmVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fmVideoLayout == null) {
        break missingId;
      }

      id = R.id.hasPlayed;
      TextView hasPlayed = ViewBindings.findChildViewById(rootView, id);
      if (hasPlayed == null) {
        break missingId;
      }

      id = R.id.ivPhotoVideo;
      ImageView ivPhotoVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoVideo == null) {
        break missingId;
      }

      id = R.id.lnControls;
      LinearLayout lnControls = ViewBindings.findChildViewById(rootView, id);
      if (lnControls == null) {
        break missingId;
      }

      id = R.id.streamSeekbar;
      SeekBar streamSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (streamSeekbar == null) {
        break missingId;
      }

      id = R.id.turnButton;
      ImageButton turnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnButton == null) {
        break missingId;
      }

      id = R.id.tvStreamDuration;
      TextView tvStreamDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamDuration == null) {
        break missingId;
      }

      id = R.id.tvVideoText;
      TextView tvVideoText = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoText == null) {
        break missingId;
      }

      id = R.id.vimeoController;
      VimeoMediaController vimeoController = ViewBindings.findChildViewById(rootView, id);
      if (vimeoController == null) {
        break missingId;
      }

      id = R.id.vimeoVideoView;
      VimeoVideoView vimeoVideoView = ViewBindings.findChildViewById(rootView, id);
      if (vimeoVideoView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentVimeoPlayerBinding((RelativeLayout) rootView, castBtn, fmVideoCast,
          fmVideoLayout, hasPlayed, ivPhotoVideo, lnControls, streamSeekbar, turnButton,
          tvStreamDuration, tvVideoText, vimeoController, vimeoVideoView);
    }
    // The id is turned into its resource name so that the exception message shows a readable view
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
