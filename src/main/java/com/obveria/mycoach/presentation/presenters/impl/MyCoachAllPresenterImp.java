/*
 * Loads the coach list on each resume through a RepositoryInteractor that calls
 * MyCoachRepository.getCoaches, and keeps the result in coaches for searching. The interactor
 * reports back through onDataReceived or onErrorDataReceived, and both hide the progress indicator
 * that resume showed. Search filters the held list locally with a case-insensitive substring test
 * on the name. Clearing the search sends the whole list back through searchUsers. destroy cancels
 * the last interactor created.
 */
package com.obveria.mycoach.presentation.presenters.impl;

import com.cometchat.pro.models.User;
import com.obveria.mycoach.domain.interactors.RepositoryInteractor;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.mycoach.presentation.presenters.MyCoachAllPresenter;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every coach the user may chat with (the platform's contacts), searchable by name.
 */
public class MyCoachAllPresenterImp extends AbstractPresenter implements MyCoachAllPresenter,
        RepositoryInteractor.Callback<List<User>> {

    private final MyCoachAllPresenter.View view;
    private final MyCoachRepository myCoachRepository;
    /**
     * Starts empty, so a search before any data arrives returns an empty result rather than
     * failing on null.
     */
    private List<User> coaches = new ArrayList<>();
    /**
     * Holds the latest interactor so destroy can cancel it. Each resume replaces it without
     * cancelling the previous one.
     */
    private RepositoryInteractor<List<User>> interactor;

    public MyCoachAllPresenterImp(Executor executor, MainThread mainThread, MyCoachAllPresenter.View view,
                                  MyCoachRepository myCoachRepository) {
        super(executor, mainThread);
        this.view = view;
        this.myCoachRepository = myCoachRepository;
    }

    @Override
    public void resume() {
        view.showProgress();
        // The getCoaches reference is handed to the interactor with the executor instead of being
        // called here, because the repository call blocks on the network.
        interactor = new RepositoryInteractor<>(mExecutor, mMainThread, myCoachRepository::getCoaches, this);
        interactor.execute();
    }

    @Override
    public void onDataReceived(List<User> data) {
        // Replaces the held list, so later searches and clears work on this result.
        coaches = data;
        view.hideProgress();
        view.showCoachesList(coaches);
    }

    @Override
    public void onErrorDataReceived(String error) {
        // On error the list stays as it was, either the previous load or empty, and nothing new is
        // shown.
        view.hideProgress();
    }

    @Override
    public void onSearchTextInputChanged(String text) {
        String query = text.toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        for (User coach : coaches) {
            // Coaches with a null name are skipped. For example, "mar" matches "Mariana" and
            // "Omar" but not "Ana".
            if (coach.getName() != null && coach.getName().toLowerCase(Locale.ROOT).contains(query)) found.add(coach);
        }
        view.showClearButton();
        view.searchUsers(found);
    }

    @Override
    public void onSearchTextInputCleared() {
        view.hideClearButton();
        // The full list goes through searchUsers, not showCoachesList.
        view.searchUsers(coaches);
    }

    @Override
    public void onClearButtonClicked() {
        view.clearSearch();
        view.hideKeyboard();
    }

    @Override
    public void onMyCoachItemClicked(User coach) {
        view.showChatView(coach);
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override public void pause() {}

    @Override public void stop() {}

    @Override
    public void destroy() {
        // The null check covers destroy being called before any resume has created an interactor.
        if (interactor != null) interactor.cancel();
    }
}
