/*
 * Shows the exercises of one workout and routes taps either to the exercise detail or to training.
 * resume() turns the workout's exercise references into WorkoutExercise items through the
 * repository and passes them, with the workout, to the fragment. A single flag guards both tap
 * handlers, so only the first tap of either kind acts until the next resume() clears it.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.repository.WorkoutListExerciseslRepository;
import com.obveria.workouts.presentation.presenters.WorkoutListExercisesPresenter;
import com.obveria.workouts.presentation.ui.fragments.WorkoutListExercisesFragment;

import java.util.List;

public class WorkoutListExercisesPresenterImp extends AbstractPresenter implements WorkoutListExercisesPresenter {

    private static final String TAG = WorkoutListExercisesPresenterImp.class.getSimpleName();
    // Views
    private final WorkoutListExercisesFragment view;
    private final WorkoutListExerciseslRepository workoutListExerciseslRepository;
    private final Workout workout;
    private final WorkoutLevel workoutLevel;
    private List<WorkoutExercise> workoutsExercises;
    private FirebaseAnalytics firebaseAnalytics;
    // Use to avoid clicking on the button more than once, only once will act
    private boolean actionButton = false;

    public WorkoutListExercisesPresenterImp(Executor executor,
                                            MainThread mainThread,
                                            WorkoutListExercisesFragment view,
                                            WorkoutListExerciseslRepository workoutListExerciseslRepository,
                                            Workout workout,
                                            WorkoutLevel workoutLevel) {
        super(executor, mainThread);
        this.view = view;
        this.workoutListExerciseslRepository = workoutListExerciseslRepository;
        this.workout = workout;
        this.workoutLevel = workoutLevel;
        // The fragment's activity supplies the analytics context.
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getActivity());
    }

    @Override
    public void resume() {
        // Clearing the guard here re-enables taps when the user comes back from the screen a
        // previous tap opened.
        actionButton = false;
        // The exercise list is rebuilt from the repository on every resume, not kept from
        // construction.
        workoutsExercises = workoutListExerciseslRepository.getExercises(workout.getExercises());
        view.showWorkoutsExercises(workoutsExercises, workout);
    }

    @Override
    public void onWorkoutExerciseClicked(WorkoutExercise workoutExercise) {
        // Shares its guard with onTrainClick(), so opening an exercise also blocks a later train
        // tap until resume().
        if (!actionButton) {
            actionButton = true;
            view.openWorkoutExercise(workoutExercise);
        }
    }

    @Override
    public void onTrainClick() {
        if (!actionButton) {
            actionButton = true;
            // The train event carries the workout title under the key nombre, and then the
            // training screen opens with the workout and its level.
            Bundle bundle = new Bundle();
            bundle.putString("nombre", workout.getTitle());
            firebaseAnalytics.logEvent("entrenamiento_objetivos_iniciado", bundle);
            view.goTrain(workout, workoutLevel);
        }
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override
    public void stop() {}

    @Override
    public void destroy() {}

    @Override
    public void pause() {}

    @Override
    public void create() {}
}
