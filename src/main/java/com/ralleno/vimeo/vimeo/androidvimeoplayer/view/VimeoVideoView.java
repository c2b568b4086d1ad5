package com.ralleno.vimeo.vimeo.androidvimeoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * A VideoView that reports its playback to a {@link VimeoMediaController} (the controller bar
 * drawn over it) and to a {@link VideoViewCallback}: start, pause, buffering and the switch
 * between inline and fullscreen.
 */
public class VimeoVideoView extends VideoView {

    /** What the screen hosting the video hears from it. */
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VimeoMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer mMediaPlayer;
    private boolean mStartWhenPrepared;
    private boolean mFullscreen;

    public VimeoVideoView(Context context) {
        this(context, null);
    }

    public VimeoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VimeoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnPreparedListener(this::onPrepared);
        super.setOnCompletionListener(this::onCompletion);
        super.setOnErrorListener(this::onError);
        super.setOnInfoListener(this::onInfo);
    }

    /** The controller bar that shows and drives this video. */
    public void setMediaController(VimeoMediaController controller) {
        if (mMediaController != null && mMediaController != controller) {
            mMediaController.setMediaPlayer(null);
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setmIsFullScreen(mFullscreen);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        mMediaPlayer = null;
        mStartWhenPrepared = false;
        super.setVideoURI(uri);
        if (mMediaController != null) mMediaController.showLoading();
    }

    @Override
    public void start() {
        super.start();
        if (mMediaPlayer == null) {
            // Not prepared yet: VideoView starts it once prepared, and onStart is told then.
            mStartWhenPrepared = true;
        } else if (mVideoViewCallback != null) {
            mVideoViewCallback.onStart(mMediaPlayer);
        }
        if (mMediaController != null) mMediaController.updatePausePlay();
    }

    @Override
    public void pause() {
        super.pause();
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mVideoViewCallback != null) {
            mVideoViewCallback.onPause(mMediaPlayer);
        }
        if (mMediaController != null) mMediaController.updatePausePlay();
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * Goes fullscreen (landscape) or back inline (portrait); the host resizes the video's area
     * from onScaleChange.
     */
    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
        Activity activity = activityOf(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mMediaController != null) mMediaController.setmIsFullScreen(fullscreen);
        if (mVideoViewCallback != null) mVideoViewCallback.onScaleChange(fullscreen);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            mMediaController.toggleDisplay();
        }
        return true;
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        if (mMediaController != null) {
            mMediaController.hideLoading();
            mMediaController.show();
        }
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mediaPlayer);
        if (mStartWhenPrepared) {
            mStartWhenPrepared = false;
            if (mVideoViewCallback != null) mVideoViewCallback.onStart(mediaPlayer);
        }
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        if (mMediaController != null) mMediaController.showComplete();
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mediaPlayer);
    }

    private boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mMediaController != null) mMediaController.showError();
        if (mOnErrorListener != null) mOnErrorListener.onError(mediaPlayer, what, extra);
        // Handled here, so VideoView shows no dialog of its own.
        return true;
    }

    private boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mMediaController != null) mMediaController.showLoading();
            if (mVideoViewCallback != null) mVideoViewCallback.onBufferingStart(mediaPlayer);
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (mMediaController != null) mMediaController.hideLoading();
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mVideoViewCallback != null) {
                mVideoViewCallback.onBufferingEnd(mediaPlayer);
            }
            return true;
        }
        return false;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
