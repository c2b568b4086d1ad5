/*
 * Callback fired when the text track changes, giving its kind, label and language.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners;

public interface VimeoPlayerTextTrackListener {
    void onTextTrackChanged(String kind, String label, String language);
}
