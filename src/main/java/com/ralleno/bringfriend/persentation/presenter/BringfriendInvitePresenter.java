/*
 * Presenter contract for the invite page: its View either shows a logged-in URL or reports an
 * error message.
 */
package com.ralleno.bringfriend.persentation.presenter;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface BringfriendInvitePresenter extends BasePresenter {

    interface View extends BaseView {

        void showUrl(String url);

        void showError(String message);

    }
}
