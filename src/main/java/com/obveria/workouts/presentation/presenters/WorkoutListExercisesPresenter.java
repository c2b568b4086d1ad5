/*
 * The View shows a Workout's WorkoutExercise list, opens one exercise, starts training with a
 * Workout and WorkoutLevel, or goes back. The presenter receives exercise clicks, the train click
 * and back presses.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * The exercises of an "objetivos" workout, and training it.
 */
public interface WorkoutListExercisesPresenter extends BasePresenter {

    interface View extends BaseView {

        void showWorkoutsExercises(List<WorkoutExercise> workoutExercises, Workout workout);

        void openWorkoutExercise(WorkoutExercise workoutExercise);

        void goTrain(Workout workout, WorkoutLevel level);

        void goBack();
    }

    void onWorkoutExerciseClicked(WorkoutExercise workoutExercise);

    void onTrainClick();

    void onBackPressed();
}
