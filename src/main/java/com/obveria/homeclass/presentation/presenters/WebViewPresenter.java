/*
 * Minimal presenter contract for the web view screen, whose View only needs to be told to show it.
 */
package com.obveria.homeclass.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface WebViewPresenter extends BasePresenter {

    interface View extends BaseView {
        void showWebView();
    }
}
