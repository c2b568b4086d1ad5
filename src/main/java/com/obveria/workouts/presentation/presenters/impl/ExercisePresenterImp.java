/*
 * Presents the container fragment that holds a circuit's pages. Constructing it resets the shared
 * series counter to 1. Each resume reloads the circuit view with the session, exercise and the
 * same repository, so the pages share that counter. Page presenters report fullscreen here; while
 * it is on the tabs are hidden. Back then exits fullscreen instead of leaving to the virtual PT
 * screen.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.ralleno.coredata.data.models.Exercise;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.Actions;
import com.obveria.workouts.domain.repository.ExerciseRepository;
import com.obveria.workouts.presentation.presenters.ExercisePresenter;
import com.obveria.workouts.presentation.ui.fragments.CircuitExerciseFragment;

public class ExercisePresenterImp extends AbstractPresenter implements ExercisePresenter {

    private final static String TAG = ExercisePresenterImp.class.getSimpleName();

    private CircuitExerciseFragment view;

    private int session;

    private Exercise exercise;

    private ExerciseRepository repository;

    private boolean fullscreenModeOn = false;

    public ExercisePresenterImp(Executor executor, MainThread mainThread,
                                CircuitExerciseFragment view, int session, Exercise exercise, ExerciseRepository repository) {
        super(executor, mainThread);

        this.view = view;
        this.repository = repository;
        this.session = session;
        this.exercise = exercise;
        // Each new presenter starts the circuit at series 1; CircuitPresenterImp reads this value
        // and raises it on continue.
        this.repository.setSerie(1);
    }

    @Override
    public void create() { }

    @Override
    public void resume() {
        // Runs on every resume, not only the first, so the circuit view is reloaded each time the
        // fragment returns.
        view.loadCircuitView(session, exercise, repository);
    }

    @Override
    public void pause() { }

    @Override
    public void stop() { }

    @Override
    public void destroy() {
        this.view = null;
    }

    @Override
    public void setFullscreenModeOn(boolean fullscreenModeOn) {
        this.fullscreenModeOn = fullscreenModeOn;
        // Tabs are hidden while fullscreen is on and shown again when it is turned off.
        if (fullscreenModeOn) {
            view.hideTabsView();
        } else {
            view.showTabsView();
        }
    }

    @Override
    public void onBackButtonClicked() {
        // In fullscreen, back clears the flag, restores the tabs and passes the press to the view.
        // Otherwise it opens the virtual PT screen.
        if(fullscreenModeOn) {
            fullscreenModeOn = false;
            view.showTabsView();
            view.notifyBackButtonClicked();
        } else {
            Actions.openVirtualTrainPt(view);
        }
    }

    @Override
    public void onContinueButtonClicked() {
        // Continue returns the slider to its first page.
        view.showFirstPageView();
    }


}
