/*
 * Callback that receives the current playback position as a float number of seconds.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners;

public interface VimeoPlayerTimeListener {
    void onCurrentSecond(float second);
}
