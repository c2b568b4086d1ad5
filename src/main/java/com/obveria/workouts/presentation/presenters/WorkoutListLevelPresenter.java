/*
 * The View lists a level's Workout items, opens one with its WorkoutLevel, or goes to the main
 * screen or back. The presenter receives the clicked Workout and back presses.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * The workouts of a level of the "objetivos" catalogue.
 */
public interface WorkoutListLevelPresenter extends BasePresenter {

    interface View extends BaseView {

        void showWorkouts(List<Workout> workouts);

        void openWorkout(Workout workout, WorkoutLevel workoutLevel);

        void goMain();

        void goBack();
    }

    void onWorkoutClicked(Workout workout);

    void onBackPressed();
}
