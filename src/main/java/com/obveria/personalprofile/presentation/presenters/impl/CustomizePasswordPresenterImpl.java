package com.obveria.personalprofile.presentation.presenters.impl;

import com.obveria.personalprofile.presentation.presenters.CustomizePasswordPresenter;
import com.obveria.personalprofile.presentation.ui.fragments.CustomizePasswordFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

/**
 * Checks the two password fields: when both are filled in and equal, goes back to the profile
 * editor. The platform's Api has no call that changes a password, so nothing is sent.
 */
public class CustomizePasswordPresenterImpl extends AbstractPresenter implements CustomizePasswordPresenter {

    private CustomizePasswordFragment view;

    public CustomizePasswordPresenterImpl(Executor executor, MainThread mainThread, CustomizePasswordFragment view) {
        super(executor, mainThread);
        this.view = view;
    }

    @Override
    public void onChangePasswordButtonClicked() {
        if (view == null) return;
        String password = view.getInputPassword();
        if (!password.isEmpty() && password.equals(view.getInputPasswordRepeat())) {
            view.showProfileEditorView();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }
}
