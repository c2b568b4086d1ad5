package com.obveria.share.presentation.presenters.base;

import com.obveria.share.domain.executor.Executor;
import com.obveria.share.threading.MainThread;

/**
 * Holds the executor and main thread that a presenter passes to its interactors. create() comes
 * as a default from BasePresenter, so Kotlin subclasses do not inherit two implementations.
 */
public abstract class AbstractPresenter {

    protected Executor mExecutor;
    protected MainThread mMainThread;

    public AbstractPresenter(Executor executor, MainThread mainThread) {
        mExecutor = executor;
        mMainThread = mainThread;
    }
}
