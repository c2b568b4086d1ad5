/*
 * Lists the player states: UNKNOWN, READY, ENDED, PLAYING and PAUSED.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.model;

public enum PlayerState {
    UNKNOWN,
    READY,
    ENDED,
    PLAYING,
    PAUSED
}
