/*
 * Runs each interactor on one shared thread pool that getInstance() creates lazily. execute()
 * wraps the interactor so that onFinished() follows run() on the same pool thread.
 */
package com.obveria.share.domain.executor.impl;

import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One process-wide pool for every interactor: up to 5 threads, idle ones ended after 2 minutes.
 */
public class ThreadExecutor implements Executor {

    private static volatile ThreadExecutor sThreadExecutor;

    private final ThreadPoolExecutor mThreadPoolExecutor;

    private ThreadExecutor() {
        // Core and maximum are both 5 and the queue is unbounded, so a sixth concurrent interactor
        // waits in the queue instead of starting another thread.
        mThreadPoolExecutor = new ThreadPoolExecutor(5, 5, 120, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(final AbstractInteractor interactor) {
        mThreadPoolExecutor.execute(() -> {
            try {
                interactor.run();
            } finally {
                interactor.onFinished();
            }
        });
    }

    public static Executor getInstance() {
        if (sThreadExecutor == null) {
            synchronized (ThreadExecutor.class) {
                if (sThreadExecutor == null) {
                    sThreadExecutor = new ThreadExecutor();
                }
            }
        }
        return sThreadExecutor;
    }
}
