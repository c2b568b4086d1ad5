/*
 * Tracks which center the fitness-room screen shows and opens the center selector when allowed.
 * The constructor starts from the repository's selected center, or from the user's club when none
 * is selected, and writes that choice back. resume and onCenterChanged record in the repository
 * whether the center differs from the one last shown. The selector can be switched off and on by
 * other presenters while they load.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import com.obveria.api.domain.repository.CentersRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.directedactivities.presentation.presenters.FitnessRoomPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.FitnessRoomFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

public class FitnessRoomPresenterImp extends AbstractPresenter implements FitnessRoomPresenter {

    private static final String TAG = FitnessRoomPresenterImp.class.getSimpleName();

    private FitnessRoomFragment view;
    private CentersRepository centersRepository;

    private int userClubID;
    private int currentClubID;
    private boolean isEnabledCenterSelector = true;

    public FitnessRoomPresenterImp(Executor executor, MainThread mainThread, FitnessRoomFragment view,
                                   CentersRepository centersRepository, ProfileRepository profileRepository) {
        super(executor, mainThread);

        this.view = view;
        this.centersRepository = centersRepository;

        userClubID = profileRepository.getUserClub();

        // -1 means no center chosen yet; with -1 stored and user club 12, center 12 is used and
        // saved as selected.
        currentClubID = (centersRepository.getSelectedCenter() == -1) ? userClubID : centersRepository.getSelectedCenter();
        centersRepository.updateCenterSelected(currentClubID);
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        // The comparison runs before currentClubID is overwritten. If 12 was shown and the
        // repository now holds 7, the changed status is true and 7 becomes current.
        centersRepository.updateCenterChangedStatus(currentClubID != centersRepository.getSelectedCenter());
        currentClubID = centersRepository.getSelectedCenter();

        view.updateCenterSelectorText(centersRepository.getCenterName(currentClubID));

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void stop() {
    }

    @Override
    public void onCenterSelectorButtonClicked() {
        // Clicks are ignored while a child screen has the selector disabled during a load.
        if (isEnabledCenterSelector)
            view.showCenterSelectorView(centersRepository.getCenters(), centersRepository.getSelectedCenter());
    }

    @Override
    public void onCenterChanged(int id) {
        view.updateCenterSelectorText(centersRepository.getCenterName(id));
        view.dismissCenterSelectorView();
        // The status is computed before currentClubID is updated, so choosing the center already
        // shown records false.
        centersRepository.updateCenterChangedStatus(id != currentClubID);
        centersRepository.updateCenterSelected(id);
        currentClubID = id;
        view.refreshCenter();
    }

    @Override
    public int getClubSelector() {
        return currentClubID;
    }

    @Override
    public void enabledCenterSelector() {
        isEnabledCenterSelector = true;
    }

    @Override
    public void disabledCenterSelector() {
        isEnabledCenterSelector = false;
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

}
