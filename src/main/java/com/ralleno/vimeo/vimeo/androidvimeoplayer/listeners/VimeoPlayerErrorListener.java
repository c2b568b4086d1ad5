/*
 * Callback for player errors, reporting an error name, a message and a method.
 */
package com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners;

public interface VimeoPlayerErrorListener {
    void onError(String name, String message, String method);
}
