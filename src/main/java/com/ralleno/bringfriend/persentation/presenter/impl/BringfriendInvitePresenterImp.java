/*
 * Gets a logged-in URL for the profile's bring-a-friend tab and hands it to the invite fragment.
 * The constructor builds a GetLoggedUrlInteractor from the device language, an authenticated
 * ApiService and the tab path. resume() starts the interactor, and pause() and stop() cancel it
 * while it runs. Results come back through onSuccess and onError, which forward them to the
 * fragment only while it is still added.
 */
package com.ralleno.bringfriend.persentation.presenter.impl;

import com.obveria.api.ApiService;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.interactors.GetLoggedUrlInteractor;
import com.obveria.share.domain.interactors.impl.GetLoggedUrlInteractorImpl;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.bringfriend.persentation.presenter.BringfriendInvitePresenter;
import com.ralleno.bringfriend.persentation.ui.fragment.BringfriendInviteFragment;
import com.ralleno.shared.data.repository.LanguageRepositoryImp;
import com.ralleno.shared.domain.repository.LanguageRepository;

public class BringfriendInvitePresenterImp extends AbstractPresenter implements BringfriendInvitePresenter, GetLoggedUrlInteractor.Callback {

    private BringfriendInviteFragment view;
    private GetLoggedUrlInteractor getLoggedUrlInteractor;

    public BringfriendInvitePresenterImp(Executor mExecutor, MainThread mMainThread, BringfriendInviteFragment bringfriendInviteFragment) {
        super(mExecutor, mMainThread);
        view = bringfriendInviteFragment;

        // getContext() is read here, so the presenter must be created after the fragment is
        // attached; the fragment does this in onCreate. The language is read once, so a later
        // change takes effect only with a new presenter.
        LanguageRepository languageRepository = new LanguageRepositoryImp(bringfriendInviteFragment.getContext());

        getLoggedUrlInteractor = new GetLoggedUrlInteractorImpl(
                mExecutor,
                mMainThread,
                languageRepository.getLanguage(),
                this,
                new ApiService(new Authentication(bringfriendInviteFragment.getContext())),
                "/profile?selectedTab=bring-a-friend",
                null
        );

    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // Runs on every resume, so coming back to the fragment requests a fresh URL and reloads
        // the page through showUrl.
        getLoggedUrlInteractor.execute();
    }

    @Override
    public void stop() {
        if (getLoggedUrlInteractor != null && getLoggedUrlInteractor.isRunning()) {
            getLoggedUrlInteractor.cancel();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {
        // pause() delegates to stop(), so leaving the screen cancels a running request.
        stop();
    }

    @Override
    public void onSuccess(String url) {
        // cancel() does not stop the request, so a late answer for a detached fragment is dropped.
        if (view.isAdded()) view.showUrl(url);
    }

    @Override
    public void onError(String message) {
        // Errors are also dropped once the fragment is detached, because showError needs its
        // context and activity.
        if (view.isAdded()) view.showError(message);
    }
}
