/*
 * Callback that receives the new player volume as a float.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners;

public interface VimeoPlayerVolumeListener {
    void onVolumeChanged(float volume);
}
