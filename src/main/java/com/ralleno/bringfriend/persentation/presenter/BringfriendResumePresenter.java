/*
 * Presenter contract for the invite summary: its View renders an InvitesResponse, reports errors
 * as text, and shows or hides a more-info button based on a blog URL.
 */
package com.ralleno.bringfriend.persentation.presenter;

import com.obveria.api.domain.model.InvitesResponse;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface BringfriendResumePresenter extends BasePresenter {

    interface View extends BaseView {

        void loadView(InvitesResponse invitesResponse);

        void showError(String message);

        void showInfoBtn(String blogUrl);

    }

}
