package com.obveria.share.threading;

/**
 * Runs code on the UI thread.
 */
public interface MainThread {

    void post(Runnable runnable);
}
