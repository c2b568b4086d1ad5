/*
 * Loads the invite count for the summary screen and reads the blog address from local properties.
 * The constructor wires a GetInvitesInteractorImpl, with this presenter as its callback, and a
 * PropertiesRepository, both from the fragment's context. resume() starts the fetch and sets the
 * info button right away. pause() cancels a running fetch, and onSuccess and onError forward
 * straight to the view.
 */
package com.ralleno.bringfriend.persentation.presenter.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.InvitesResponse;
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.bringfriend.domain.interactors.GetInvitesInteractor;
import com.ralleno.bringfriend.domain.interactors.impl.GetInvitesInteractorImpl;
import com.ralleno.bringfriend.persentation.presenter.BringfriendResumePresenter;
import com.ralleno.bringfriend.persentation.ui.fragment.BringfriendResumeFragment;

public class BringfriendResumePresenterImpl extends AbstractPresenter implements BringfriendResumePresenter, GetInvitesInteractor.Callback {

    private BringfriendResumePresenter.View view;
    private GetInvitesInteractor getInvitesInteractor;
    private PropertiesRepository propertiesRepository;

    /**
     * Takes the concrete fragment because its getContext() is needed to build the ApiService and
     * the repository. This means the fragment must already be attached.
     */
    public BringfriendResumePresenterImpl(Executor mExecutor, MainThread mMainThread, BringfriendResumeFragment view) {
        super(mExecutor, mMainThread);
        this.view = view;

        getInvitesInteractor = new GetInvitesInteractorImpl(
                mExecutor,
                mMainThread,
                this,
                new ApiService(new Authentication(view.getContext()))
        );

        propertiesRepository = new PropertiesRepositoryImp(view.getContext());

    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        getInvitesInteractor.execute();
        // The info button is set without waiting for the invite fetch. A null or empty "blog"
        // property hides the button.
        view.showInfoBtn(propertiesRepository.getPropertyByName("blog"));
    }

    @Override
    public void pause() {
        if (getInvitesInteractor != null && getInvitesInteractor.isRunning()) {
            // A cancelled request posts no callback in GetInvitesInteractorImpl, so nothing
            // reaches the paused view.
            getInvitesInteractor.cancel();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onSuccess(InvitesResponse invitesResponse) {
        view.loadView(invitesResponse);
    }

    @Override
    public void onError(String message) {
        view.showError(message);
    }
}
