/*
 * Presents the wearables screen for either an activity or a fragment; each constructor sets one
 * view and the other stays null. Construction logs a screen event and builds the fetch interactor.
 * resume shows progress and starts the fetch, and a successful fetch saves the list to the
 * repository before showing it. Unchecking a wearable starts a delete, and a successful delete
 * fetches the list again. pause cancels interactors still running, and destroy clears both views,
 * so any result that arrives later is ignored.
 */
package com.obveria.wearables.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Wearable;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.wearables.domain.interactors.DeleteWearablesInteractor;
import com.obveria.wearables.domain.interactors.GetWearablesInteractor;
import com.obveria.wearables.domain.interactors.impl.DeleteWearablesInteractorImp;
import com.obveria.wearables.domain.interactors.impl.GetWearablesInteractorImp;
import com.obveria.wearables.domain.repository.WearablesRepository;
import com.obveria.wearables.presentation.presenters.WearablesPresenter;
import com.obveria.wearables.presentation.ui.activities.WearablesActivity;
import com.obveria.wearables.presentation.ui.fragments.WearablesFragment;

import java.util.List;

public class WearablesPresenterImpl extends AbstractPresenter implements WearablesPresenter,
        GetWearablesInteractor.Callback, DeleteWearablesInteractor.Callback {

    private static final String WEARABLES_SCREEN = "wearables_screen";

    /**
     * At most one of activityView and fragmentView is set; every callback checks both for null.
     */
    private WearablesActivity activityView;
    private WearablesFragment fragmentView;

    private FirebaseAnalytics firebaseAnalytics;
    private GetWearablesInteractor getWearablesInteractor;
    private DeleteWearablesInteractor deleteWearablesInteractor;

    private WearablesRepository wearablesRepository;

    public WearablesPresenterImpl(Executor executor, MainThread mainThread, WearablesActivity activityView, WearablesRepository wearablesRepository) {
        super(executor, mainThread);
        this.activityView = activityView;
        this.wearablesRepository = wearablesRepository;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.activityView);
        firebaseAnalytics.logEvent(WEARABLES_SCREEN, null);
        getWearablesInteractor = new GetWearablesInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(this.activityView)));
    }

    public WearablesPresenterImpl(Executor executor, MainThread mainThread, WearablesFragment fragment, WearablesRepository wearablesRepository) {
        super(executor, mainThread);
        this.fragmentView = fragment;
        this.wearablesRepository = wearablesRepository;
        // The fragment must already be attached, since getActivity() supplies the context for
        // analytics and authentication here.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.fragmentView.getActivity());
        firebaseAnalytics.logEvent(WEARABLES_SCREEN, null);
        getWearablesInteractor = new GetWearablesInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(this.fragmentView.getActivity())));
    }

    @Override
    public void resume() {
        // Only one branch can run, since a constructor sets just one view, so the fetch starts
        // once per resume.
        if (activityView != null) {
            activityView.showProgress();
            getWearablesInteractor.execute();
        }
        if (fragmentView != null) {
            fragmentView.showProgress();
            getWearablesInteractor.execute();
        }
    }

    @Override
    public void pause() {
        // Only the most recently created delete interactor is tracked, so an earlier delete that
        // is still running is not cancelled here.
        if (getWearablesInteractor != null) {
            if (getWearablesInteractor.isRunning()) getWearablesInteractor.cancel();
        }
        if (deleteWearablesInteractor != null) {
            if (deleteWearablesInteractor.isRunning()) deleteWearablesInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        activityView = null;
        fragmentView = null;
    }

    @Override
    public void onWearablesSuccess(List<Wearable> wearables) {
        // The list is saved only while a view is attached; a result that arrives after destroy is
        // neither stored nor shown.
        if (activityView != null) {
            activityView.hideProgress();
            wearablesRepository.saveWearables(wearables);
            activityView.showWearables(wearables);
        }
        if (fragmentView != null) {
            fragmentView.hideProgress();
            wearablesRepository.saveWearables(wearables);
            fragmentView.showWearables(wearables);
        }
    }

    @Override
    public void onWearablesError(String msg) {
        if (activityView != null) {
            activityView.hideProgress();
            activityView.showMessage(msg);
        }
        if (fragmentView != null) {
            fragmentView.hideProgress();
            fragmentView.showMessage(msg);
        }
    }

    /**
     * No request is made here: the view gets the URL and opens the connection page itself.
     */
    @Override
    public void onWearableChecked(String url) {
        if (activityView != null) {
            activityView.showWearableConnection(url);
        }
        if (fragmentView != null) {
            fragmentView.showWearableConnection(url);
        }
    }

    @Override
    public void onWearableUnChecked(String connectionSlug) {
        // A new interactor is built for every uncheck, replacing the field; the activity, or else
        // the fragment's host activity, provides the context for authentication.
        deleteWearablesInteractor = new DeleteWearablesInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(activityView != null ? activityView : fragmentView.getActivity())), connectionSlug);
        deleteWearablesInteractor.execute();
    }

    @Override
    public void onBackPressed() {
        if (activityView != null) activityView.goBack();
        if (fragmentView != null) fragmentView.goBack();
    }

    /**
     * A successful delete refreshes the list by running the same fetch path as resume.
     */
    @Override
    public void onDeleteWearablesSuccess() {
        if (activityView != null) {
            activityView.showProgress();
            getWearablesInteractor.execute();
        }
        if (fragmentView != null) {
            fragmentView.showProgress();
            getWearablesInteractor.execute();
        }
    }

    @Override
    public void onDeleteWearablesError(String msg) {
        // Unlike the fetch error, no progress indicator is hidden here, since deleting never
        // showed one.
        if (activityView != null) activityView.showMessage(msg);
        if (fragmentView != null) fragmentView.showMessage(msg);
    }
}
