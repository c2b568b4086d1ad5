/*
 * The View receives the list of WorkoutLevel items, opens a chosen level or goes back. The
 * presenter receives level clicks and back presses.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * The levels of the "objetivos" catalogue.
 */
public interface WorkoutsPresenter extends BasePresenter {

    interface View extends BaseView {

        void getLevels(List<WorkoutLevel> workoutsLevels);

        void showLevelView(WorkoutLevel workoutLevel);

        void goBack();
    }

    void onLevelClicked(WorkoutLevel workoutLevel);

    void onBackPressed();
}
