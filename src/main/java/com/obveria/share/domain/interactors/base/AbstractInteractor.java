package com.obveria.share.domain.interactors.base;

import com.obveria.share.domain.executor.Executor;
import com.obveria.share.threading.MainThread;

/**
 * The base of every interactor: execute() hands it to the executor, which calls run() on a
 * background thread; results reach the UI through mMainThread.post.
 */
public abstract class AbstractInteractor implements Interactor {

    protected Executor mThreadExecutor;
    protected MainThread mMainThread;

    protected volatile boolean mIsCanceled;
    protected volatile boolean mIsRunning;

    public AbstractInteractor(Executor threadExecutor, MainThread mainThread) {
        mThreadExecutor = threadExecutor;
        mMainThread = mainThread;
    }

    /**
     * The work itself; runs on a background thread.
     */
    public abstract void run();

    @Override
    public void cancel() {
        mIsCanceled = true;
        mIsRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Called by the executor once run() has returned.
     */
    public void onFinished() {
        mIsRunning = false;
        mIsCanceled = false;
    }

    @Override
    public void execute() {
        mIsRunning = true;
        mThreadExecutor.execute(this);
    }
}
