/*
 * Shows the user's PIN and the marketing-consent switch on the health-data screen and sends
 * consent changes to the server. resume reads both from the profile repository. Each switch change
 * starts a new accept interactor, whose result returns on the main thread. On success, the
 * server's value is saved into the stored profile and the switch is redrawn from it. On error, the
 * switch is redrawn from the unchanged stored value, which undoes the user's toggle. pause cancels
 * a request still running.
 */
package com.obveria.administrativeprofile.presentation.presenters.impl;

import com.obveria.administrativeprofile.domain.interactors.AcceptLOPDInteractor;
import com.obveria.administrativeprofile.domain.interactors.impl.AcceptLOPDInteractorImp;
import com.obveria.administrativeprofile.presentation.presenters.HealthDataPresenter;
import com.obveria.administrativeprofile.presentation.ui.fragments.HealthDataFragment;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Profile;
import com.obveria.api.domain.repository.FitnessHutRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

public class HealthDataPresenterImpl extends AbstractPresenter implements HealthDataPresenter, AcceptLOPDInteractor.Callback {

    private HealthDataFragment view;
    private ProfileRepository profileRepository;
    private FitnessHutRepository fitnessHutRepository;
    private AcceptLOPDInteractor acceptLOPDInteractor;

    public HealthDataPresenterImpl(Executor threadExecutor, MainThread mainThread, HealthDataFragment view, FitnessHutRepository fitnessHutRepository, ProfileRepository profileRepository) {
        super(threadExecutor, mainThread);
        this.view = view;
        this.profileRepository = profileRepository;
        this.fitnessHutRepository = fitnessHutRepository;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        String pin = profileRepository.getPin();

        if (pin != null) {
            view.showPin(pin);
        } else {
            view.hidePin();
        }

        // Any non-zero stored value shows the switch as on.
        view.showMarketingOpt(profileRepository.getProfile().getLopd().intValue() != 0);
    }

    @Override
    public void pause() {
        if (acceptLOPDInteractor != null && acceptLOPDInteractor.isRunning()) {
            acceptLOPDInteractor.cancel();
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
    public void onCheckedChanged(boolean isChecked) {
        // Every toggle creates a new interactor and overwrites the field, so pause can cancel only
        // the latest one.
        acceptLOPDInteractor = new AcceptLOPDInteractorImp(mExecutor, mMainThread, this, new ApiService(new Authentication(view.requireContext())), isChecked);
        acceptLOPDInteractor.execute();
    }

    @Override
    public boolean onBackPressed() {
        view.goBack();
        return true;
    }

    @Override
    public void onAcceptLOPDSuccess(int lopd) {
        // After destroy the view is null, and a late result is dropped without saving the profile.
        if (view != null) {
            Profile profile = profileRepository.getProfile();
            profile.setLopd(lopd);
            profileRepository.saveProfile(profile);

            // Only exactly 1 shows as on here, while resume and the error path treat any non-zero
            // value as on.
            view.showMarketingOpt(lopd == 1);
        }
    }

    @Override
    public void onAcceptLOPDError(String error) {
        if (view != null) {
            // The stored profile was not changed, so this resets the switch to its state before
            // the user's toggle.
            view.showMarketingOpt(profileRepository.getProfile().getLopd().intValue() != 0);
        }
    }

}
