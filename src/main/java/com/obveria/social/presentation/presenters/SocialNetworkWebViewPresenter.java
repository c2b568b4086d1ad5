package com.obveria.social.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * The web view of one social network's page.
 */
public interface SocialNetworkWebViewPresenter extends BasePresenter {

    interface View extends BaseView {
        void showWebView();
    }
}
