/*
 * On each resume, clears the click guard and pushes the repository's levels to the view. The first
 * level click after that opens the level, and later clicks are ignored until the next resume.
 * destroy drops the view reference.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.repository.WorkoutsRepository;
import com.obveria.workouts.presentation.presenters.WorkoutsPresenter;

/**
 * Shows the levels of the "objetivos" catalogue and opens the one chosen, once per resume.
 */
public class WorkoutsPresenterImp extends AbstractPresenter implements WorkoutsPresenter {

    private WorkoutsPresenter.View view;
    private final WorkoutsRepository workoutsRepository;
    /**
     * Blocks a second open: two quick taps open one level screen, and returning here through
     * resume allows the next one.
     */
    private boolean buttonAction = false;

    public WorkoutsPresenterImp(Executor executor, MainThread mainThread,
                                WorkoutsPresenter.View view, WorkoutsRepository workoutsRepository) {
        super(executor, mainThread);
        this.view = view;
        this.workoutsRepository = workoutsRepository;
    }

    @Override
    public void resume() {
        buttonAction = false;
        view.getLevels(workoutsRepository.getWorkoutsLevels());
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
    public void onLevelClicked(WorkoutLevel workoutLevel) {
        if (!buttonAction) {
            buttonAction = true;
            view.showLevelView(workoutLevel);
        }
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }
}
