/*
 * Contract for the support screen: the presenter handles contact taps and the view opens the
 * address it receives.
 */
package com.obveria.support.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface SupportPresenter extends BasePresenter {

    interface View extends BaseView {
        void openSupportView(String supportURL);
    }

    void onContactButtonClicked();
}
