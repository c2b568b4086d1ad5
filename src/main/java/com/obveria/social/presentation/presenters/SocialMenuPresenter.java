/*
 * Declares the social menu's two click handlers and the view calls that answer them: opening the
 * blog at a given address, or opening the networks list.
 */
package com.obveria.social.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * Click handlers of the social menu (blog, social networks).
 */
public interface SocialMenuPresenter extends BasePresenter {

    void onBlogButtonClicked();

    void onSocialNetworksButtonClicked();

    interface View extends BaseView {
        void showBlogView(String blogUrl);
        void showSocialNetworksView();
    }
}
