/*
 * Hands runnables to a single Handler on the main looper, so they run on the UI thread in the
 * order they were posted. getInstance() is synchronized and builds the instance on first use.
 */
package com.obveria.share.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts to the main looper, so callbacks may touch views.
 */
public class MainThreadImpl implements MainThread {

    private static MainThread sMainThread;

    private final Handler mHandler;

    private MainThreadImpl() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static synchronized MainThread getInstance() {
        if (sMainThread == null) {
            sMainThread = new MainThreadImpl();
        }
        return sMainThread;
    }
}
