/*
 * Keeps track of which center the group-classes screen shows and passes center-selection events
 * between the fragment and CentersRepository. The constructor picks the starting center from the
 * repository, falling back to the user's club, and writes it back as the selected center. After
 * that, resume and onCenterChanged keep currentClubID and the repository's selection in step, and
 * they record whether the center changed. Queries on the center tree go to a CenterStore built
 * from the view's context.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import com.obveria.api.domain.repository.CentersRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.directedactivities.presentation.presenters.GroupClassesPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.coredata.data.models.CenterNode;
import com.ralleno.coredata.data.storage.CenterStore;

import java.util.ArrayList;
import java.util.List;

public class GroupClassesPresenterImp extends AbstractPresenter
        implements GroupClassesPresenter {

    private static final String TAG = GroupClassesPresenterImp.class.getSimpleName();

    private GroupClassesFragment view;
    private ProfileRepository profileRepository;
    private CentersRepository centersRepository;
    private int currentTab = 0;
    /**
     * Controls whether onCenterSelectorButtonClicked opens the selector. It starts enabled and is
     * switched by enabledCenterSelector and disabledCenterSelector.
     */
    private boolean isEnabledCenterSelector = true;

    private int userClubID;
    private int currentClubID;
    private CenterStore centerStore;

    public GroupClassesPresenterImp(Executor executor, MainThread mainThread,
                                    GroupClassesFragment view,
                                    CentersRepository centersRepository,
                                    ProfileRepository profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.centersRepository = centersRepository;
        this.profileRepository = profileRepository;
        this.centerStore = new CenterStore(view.getContext());
        this.userClubID = profileRepository.getUserClub();
        // A value of -1 from getSelectedCenter means no center has been chosen yet, so the user's
        // own club is used. For example, user club 12 with no selection gives currentClubID 12,
        // which the next line then stores as the selected center.
        this.currentClubID = centersRepository.getSelectedCenter() == -1 ? userClubID
                : centersRepository.getSelectedCenter();
        centersRepository.updateCenterSelected(currentClubID);
    }

    @Override
    public void resume() {
        // Compares the center remembered here with the repository's selection before overwriting
        // it. This way a selection made elsewhere while this screen was away is flagged as a
        // change. For example, remembered 12 and repository 7 gives true.
        centersRepository.updateCenterChangedStatus(currentClubID != centersRepository.getSelectedCenter());
        currentClubID = centersRepository.getSelectedCenter();
        view.updateCenterSelectorText(centersRepository.getCenterName(currentClubID));
    }

    @Override
    public void create() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override
    public void onTabSelected(int index) {
        currentTab = index;
    }

    @Override
    public void onCenterSelectorButtonClicked() {
        if (isEnabledCenterSelector) {
            // Passes the full center list and the repository's current selection so the selector
            // can mark it. Nothing happens while the selector is disabled.
            view.showCenterSelectorView(centersRepository.getCenters(), centersRepository.getSelectedCenter());
        }
    }

    @Override
    public void onCenterChanged(int centerId) {
        view.updateCenterSelectorText(centersRepository.getCenterName(centerId));
        view.dismissCenterSelectorView();
        // Computed before currentClubID is reassigned, so the comparison is against the previous
        // center. Choosing the same center again records false, and choosing 8 after 5 records
        // true.
        centersRepository.updateCenterChangedStatus(centerId != currentClubID);
        centersRepository.updateCenterSelected(centerId);
        currentClubID = centerId;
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
    public List<CenterNode> getNodes() {
        // Returns the centers as a flat list, while getNode returns the root of the center tree.
        return centerStore.getFlatCenterNodes();
    }

    @Override
    public CenterNode getNode() {
        return centerStore.getCenterNodes();
    }

    @Override
    public List<Integer> getNodePath(ArrayList<Integer> selectedCenterIds) {
        // Finds the path from the tree root to the current center. selectedCenterIds is passed
        // straight through to CenterStore.findNodePath.
        return centerStore.findNodePath(
                getNode(),
                getClubSelector(),
                selectedCenterIds
        );
    }
}
