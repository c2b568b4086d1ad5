package com.obveria.personalprofile.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;

/**
 * Contract between the change-password screen and its presenter.
 */
public interface CustomizePasswordPresenter extends BasePresenter {

    void onChangePasswordButtonClicked();

    interface View {
        void showProfileEditorView();
    }
}
