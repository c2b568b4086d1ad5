/*
 * Callback for player setup: onReady delivers quality, duration and text tracks, and onInitFailed
 * reports a failed setup.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners;

import com.ralleno.vimeo.vimeo.androidvimeoplayer.model.TextTrack;

public interface VimeoPlayerReadyListener {
    void onReady(String videoQuality, float videoDuration, TextTrack[] textTracks);

    void onInitFailed();
}
