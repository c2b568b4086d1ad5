package com.obveria.share.domain.executor;

import com.obveria.share.domain.interactors.base.AbstractInteractor;

/**
 * Runs interactors off the main thread.
 */
public interface Executor {

    /**
     * Runs the interactor's run() on a background thread, then marks it finished.
     */
    void execute(AbstractInteractor interactor);
}
