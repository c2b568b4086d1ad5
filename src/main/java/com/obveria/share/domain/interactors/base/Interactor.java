package com.obveria.share.domain.interactors.base;

/**
 * A unit of work that runs in the background once executed.
 */
public interface Interactor {

    void execute();

    boolean isRunning();

    void cancel();
}
