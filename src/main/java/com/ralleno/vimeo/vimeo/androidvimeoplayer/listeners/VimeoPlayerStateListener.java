/*
 * Callback for play, pause and end events, each passing a float time value.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners;

public interface VimeoPlayerStateListener {
    void onPlaying(float duration);

    void onPaused(float seconds);

    void onEnded(float duration);
}
