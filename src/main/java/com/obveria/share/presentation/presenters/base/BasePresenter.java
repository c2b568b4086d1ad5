package com.obveria.share.presentation.presenters.base;

/**
 * The lifecycle calls a view forwards to its presenter.
 */
public interface BasePresenter {

    /**
     * Once, when the view is created. Most presenters need nothing here.
     */
    default void create() {
    }

    void resume();

    void pause();

    void stop();

    void destroy();
}
