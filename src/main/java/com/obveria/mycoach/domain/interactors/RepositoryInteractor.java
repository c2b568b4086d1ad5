package com.obveria.mycoach.domain.interactors;

import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThread;

import java.util.concurrent.Callable;

/**
 * Runs one repository read on the worker thread and hands its result, or the error's message, to
 * the callback on the main thread.
 */
public class RepositoryInteractor<T> extends AbstractInteractor {

    public interface Callback<T> {
        void onDataReceived(T data);

        void onErrorDataReceived(String error);
    }

    private final Callable<T> work;
    private final Callback<T> callback;

    public RepositoryInteractor(Executor threadExecutor, MainThread mainThread, Callable<T> work, Callback<T> callback) {
        super(threadExecutor, mainThread);
        this.work = work;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            T data = work.call();
            if (!mIsCanceled) mMainThread.post(() -> callback.onDataReceived(data));
        } catch (Exception e) {
            if (!mIsCanceled) mMainThread.post(() -> callback.onErrorDataReceived(String.valueOf(e.getMessage())));
        }
    }
}
