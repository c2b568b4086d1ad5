// Stand-in for the ct7ct7ct7 Android Vimeo player library (not served by the registry): a VideoView
// that tells its callback when playback starts or pauses and when it goes in or out of full screen.
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VimeoVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private VimeoMediaController controller;
    private boolean fullscreen;

    public VimeoVideoView(Context context) { super(context); }

    public VimeoVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMediaController(VimeoMediaController controller) { this.controller = controller; }

    public VimeoMediaController getVimeoMediaController() { return controller; }

    public void setVideoViewCallback(VideoViewCallback callback) { this.callback = callback; }

    @Override
    public void start() {
        super.start();
        if (callback != null) callback.onStart(null);
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) callback.onPause(null);
    }

    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        if (callback != null) callback.onScaleChange(fullscreen);
    }

    public boolean isFullscreen() { return fullscreen; }
}
