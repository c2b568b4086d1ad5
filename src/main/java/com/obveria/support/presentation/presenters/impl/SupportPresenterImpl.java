/*
 * Handles the support screen's contact button. On a tap it reads the "contacto" property from the
 * properties repository and hands that value to the view to open. A flag lets only one tap through
 * until the screen pauses, and destroy drops the view reference.
 */
package com.obveria.support.presentation.presenters.impl;

import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.support.presentation.presenters.SupportPresenter;
import com.obveria.support.presentation.ui.activities.SupportActivity;

public class SupportPresenterImpl extends AbstractPresenter implements SupportPresenter {

    private static final String TAG = SupportPresenterImpl.class.getSimpleName();

    private SupportActivity view;
    private PropertiesRepository propertiesRepository;
    private boolean actionInProgress = false;

    public SupportPresenterImpl(Executor executor, MainThread mainThread, SupportActivity view, PropertiesRepository propertiesRepository) {
        super(executor, mainThread);
        this.view = view;
        this.propertiesRepository = propertiesRepository;
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        // Opening the support page starts another activity, which pauses this one. Clearing the
        // flag here lets the contact button work again once the user returns.
        actionInProgress = false;
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onContactButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            view.openSupportView(propertiesRepository.getPropertyByName("contacto"));
        }
    }
}
