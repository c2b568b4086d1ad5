/*
 * Contract between the social network screen and its presenter: the view only receives the
 * property list to render, while button presses are reported back as presenter callbacks.
 */
package com.obveria.social.presentation.presenters;

import com.ralleno.coredata.data.models.AppProperty;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface SocialNetworkPresenter extends BasePresenter {

    void onTwitterButtonClicked();

    void onYoutubeButtonClicked();

    void onFacebookButtonClicked();

    void onInstagramButtonClicked();

    void onLinkedinkButtonClicked();

    void onWebButtonCliked();

    void onTiktokButtonClicked();

    interface View extends BaseView {
        void updateUI(List<AppProperty> properties);
    }
}
