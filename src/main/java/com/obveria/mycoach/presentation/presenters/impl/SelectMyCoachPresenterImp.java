/*
 * Picks a club from the stored centers on the first resume, then fetches that club's trainers on a
 * background interactor that reports back here. selectedCenter indexes centers and is -1 only
 * before the first resume, so later resumes keep the current choice and results. The trainers from
 * the last load feed both the full list and the name search. Changing club cancels any pending
 * load before starting a new one, and destroy cancels the last one.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.domain.interactors.RepositoryInteractor;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.SelectMyCoachPresenter;
import com.obveria.mycoach.presentation.ui.activities.SelectMyCoachActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.Trainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Trainer picker: the chat trainers of one club (the user's club at first, another from the club
 * selector), searchable by name; a tap opens the trainer's details.
 */
public class SelectMyCoachPresenterImp extends AbstractPresenter implements SelectMyCoachPresenter,
        RepositoryInteractor.Callback<List<Trainer>> {

    private final SelectMyCoachActivity view;
    private final MyCoachRepository myCoachRepository;
    private final CentersRepositoryImp centersRepository;
    private final ProfileRepositoryImp profileRepository;
    /**
     * Trainers from the last load. A load error replaces them with an empty list, so a failed club
     * shows no trainers.
     */
    private List<Trainer> trainers = new ArrayList<>();
    private List<Center> centers = new ArrayList<>();
    /**
     * Index into centers. It is -1 until the first resume, and a valid index after that whenever
     * centers is not empty.
     */
    private int selectedCenter = -1;
    private RepositoryInteractor<List<Trainer>> interactor;

    public SelectMyCoachPresenterImp(Executor executor, MainThread mainThread, SelectMyCoachActivity view,
                                     MyCoachRepository myCoachRepository, CentersRepositoryImp centersRepository,
                                     ProfileRepositoryImp profileRepository) {
        super(executor, mainThread);
        this.view = view;
        this.myCoachRepository = myCoachRepository;
        this.centersRepository = centersRepository;
        this.profileRepository = profileRepository;
    }

    @Override
    public void resume() {
        if (selectedCenter != -1) return;
        List<Center> stored = centersRepository.getCenters();
        // A null list from storage counts as no clubs. With no clubs, loading trainers and opening
        // the selector both do nothing.
        centers = stored != null ? stored : new ArrayList<>();
        // Falls back to the first club when the user's club is not in the list. The loop keeps the
        // last match, so with clubs 5, 9, 9 and user club 9 the index is 2.
        selectedCenter = 0;
        for (int i = 0; i < centers.size(); i++) {
            if (centers.get(i).getClubNo() == profileRepository.getUserClub()) selectedCenter = i;
        }
        loadTrainers();
    }

    private void loadTrainers() {
        // With no clubs nothing is shown and no request is made.
        if (centers.isEmpty()) return;
        Center center = centers.get(selectedCenter);
        view.updateCenterSelectorText(center.getClubName());
        view.showProgress();
        // Any load still pending for the club selected before is cancelled before the new one
        // starts.
        if (interactor != null) interactor.cancel();
        // The club number is captured when the lambda is built, so a later change of club does not
        // alter this request.
        interactor = new RepositoryInteractor<>(mExecutor, mMainThread, () -> myCoachRepository.getClubTrainers(center.getClubNo()), this);
        interactor.execute();
    }

    @Override
    public void onDataReceived(List<Trainer> data) {
        trainers = data;
        view.hideProgress();
        // The whole new club list replaces whatever search result was on screen.
        view.showTainersList(trainers);
    }

    @Override
    public void onErrorDataReceived(String error) {
        trainers = new ArrayList<>();
        view.hideProgress();
        view.showTainersList(trainers);
    }

    /**
     * Matches the trainers whose name holds the text, ignoring case.
     */
    @Override
    public void onSearchTextInputChanged(String text) {
        // Both sides are lower-cased with Locale.ROOT, so matching does not depend on the device
        // language. For example, the query "ann" matches "Anna" and "Joanne". An empty text
        // matches every trainer that has a name. Trainers with a null name never match.
        String query = text.toLowerCase(Locale.ROOT);
        List<Trainer> found = new ArrayList<>();
        for (Trainer trainer : trainers) {
            if (trainer.getName() != null && trainer.getName().toLowerCase(Locale.ROOT).contains(query)) found.add(trainer);
        }
        view.showClearButton();
        view.searchTrainers(found);
    }

    @Override
    public void onSearchTextInputCleared() {
        view.hideClearButton();
        // Clearing brings back the full list of the current club, not the last search result.
        view.showTainersList(trainers);
    }

    @Override
    public void onClearButtonClicked() {
        view.clearSearch();
        view.hideKeyboard();
    }

    @Override
    public void onCenterSelectorButtonClicked() {
        // The selector gets the club number of the current choice so it can mark it.
        if (!centers.isEmpty()) view.showCenterSelectorView(centers, centers.get(selectedCenter).getClubNo());
    }

    /** The selector reports the chosen club's number, as it highlights by it. */
    @Override
    public void onCenterChanged(int clubNo) {
        view.dismissCenterSelectorView();
        int position = -1;
        // Keeps the last index with that club number. An unknown number leaves position at -1.
        for (int i = 0; i < centers.size(); i++) if (centers.get(i).getClubNo() == clubNo) position = i;
        // An unknown club, or the club already shown, causes no reload. The selector has already
        // been dismissed by this point.
        if (position < 0 || position == selectedCenter) return;
        selectedCenter = position;
        loadTrainers();
    }

    @Override
    public void onTrainerItemClicked(Trainer trainer) {
        view.showTrainerDetails(trainer);
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override public void pause() {}

    @Override public void stop() {}

    @Override
    public void destroy() {
        if (interactor != null) interactor.cancel();
    }
}
