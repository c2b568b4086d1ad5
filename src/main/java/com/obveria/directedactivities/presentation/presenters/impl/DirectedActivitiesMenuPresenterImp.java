/*
 * Drives the bookings menu. On each resume it hides the menu behind a spinner and starts two
 * requests: one stores a slot end-date flag in the slots repository, and the other loads centers
 * through the centers repository. Only the centers request controls the screen, showing the menu
 * on success or from cached centers on failure. The end-date result is stored silently. The card
 * handlers open at most one section per resume through the actionInProgress flag, and two of them
 * log an analytics event.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import android.widget.Toast;

import com.obveria.api.ApiService;
import com.obveria.api.domain.repository.CentersRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.directedactivities.domain.interactors.GetCentersInteractor;
import com.obveria.directedactivities.domain.interactors.ShowEndDataInteractor;
import com.obveria.directedactivities.domain.interactors.impl.GetCentersInteractorImp;
import com.obveria.directedactivities.domain.interactors.impl.ShowEndDataInteractorImp;
import com.obveria.directedactivities.domain.repository.SlotsRepository;
import com.obveria.directedactivities.presentation.presenters.DirectedActivitiesMenuPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.DirectedActivitiesMenuFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.SharedRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

public class DirectedActivitiesMenuPresenterImp extends AbstractPresenter implements DirectedActivitiesMenuPresenter, GetCentersInteractor.Callback, ShowEndDataInteractor.Callback {

    private GetCentersInteractor centersInteractor;
    private ShowEndDataInteractor showEndDataInteractor;

    private DirectedActivitiesMenuFragment view;
    private final CentersRepository centersRepository;
    private final SharedRepository sharedRepository;
    private final SlotsRepository slotsRepository;
    private final ProfileRepository profileRepository;
    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * Guards card taps so repeated taps open only one screen. It is cleared in resume, so
     * returning to the menu allows a new tap.
     */
    private boolean actionInProgress = false;

    public DirectedActivitiesMenuPresenterImp(Executor executor, MainThread mainThread, DirectedActivitiesMenuFragment view, CentersRepository centersRepository, SharedRepository sharedRepository, SlotsRepository slotsRepository, ProfileRepository profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.centersRepository = centersRepository;
        this.sharedRepository = sharedRepository;
        this.slotsRepository = slotsRepository;
        this.profileRepository = profileRepository;
        // requireActivity throws if the fragment has no activity, so this presenter must be built
        // while the fragment is attached.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view.requireActivity());
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // Reset on each resume so the cards respond again after coming back from a section.
        actionInProgress = false;
        view.showProgress();
        view.hideMainContainer();

        // OBTENEMOS EL TIEMPO DE RESERVA
        showEndDataInteractor = new ShowEndDataInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getContext())));
        // The two requests run independently, and the menu waits only for the centers result.
        showEndDataInteractor.execute();

        // The interactor receives centersRepository, and the error path below reads cached centers
        // from that same repository.
        centersInteractor = new GetCentersInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.getContext())), centersRepository);
        centersInteractor.execute();
    }

    @Override
    public void pause() {
        if (centersInteractor != null && centersInteractor.isRunning()) {
            centersInteractor.cancel();
        }

        if (showEndDataInteractor != null && showEndDataInteractor.isRunning()) {
            showEndDataInteractor.cancel();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        view = null;

    }

    @Override
    public void onGetEndDataSuccess(boolean slotEndDate) {
        // A failed request leaves the previous value in place, since onGetEndDataError does
        // nothing.
        slotsRepository.setSlotEndDate(slotEndDate);
    }

    @Override
    public void onGetEndDataError(String error) {

    }

    @Override
    public void onClubCardClicked() {
        // The flag is set before navigating, so a second tap that arrives before the screen
        // changes is ignored.
        if (!actionInProgress) {
            actionInProgress = true;
            view.showClubView();
            firebaseAnalytics.logEvent("boton_reservas_actividades", null);
        }

    }

    @Override
    public void onFitnessRoomCardClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showFitnessRoomView();
            firebaseAnalytics.logEvent("boton_reservas_fitness", null);
        }

    }

    @Override
    public void onDirectedActivitiesCardClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showDirectedActivitiesView();
        }
    }

    /**
     * Always returns true, telling the caller that view.goBack handled the back press.
     */
    @Override
    public boolean onBackPressed() {
        view.goBack();
        return true;
    }

    @Override
    public void onGetCentersSuccess() {

        // view may be null when the callback arrives after destroy.
        if (view != null) {
            view.hideProgress();
            view.showMainContainer();
        }

    }

    @Override
    public void onGetCentersError(String error) {

        if (view == null) return;

        // With no cached centers, the spinner is hidden, the menu stays hidden and the error is
        // shown; returning to the menu loads again. With cached centers, the menu is shown from
        // them despite the error.
        if (centersRepository.getCenters() == null || centersRepository.getCenters().isEmpty()) {
            view.hideProgress();
            Toast.makeText(view.getContext(), error, Toast.LENGTH_LONG).show();
            return;
        }

        view.hideProgress();
        view.showMainContainer();
    }
}
