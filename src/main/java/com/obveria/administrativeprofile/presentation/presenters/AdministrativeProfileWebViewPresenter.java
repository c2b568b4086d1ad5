/*
 * Adds no methods to BasePresenter; its View extends BaseView with one call, showWebView, the only
 * display hook this contract offers.
 */
package com.obveria.administrativeprofile.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * The web view of one administrative-profile page.
 */
public interface AdministrativeProfileWebViewPresenter extends BasePresenter {

    interface View extends BaseView {
        void showWebView();
    }
}
