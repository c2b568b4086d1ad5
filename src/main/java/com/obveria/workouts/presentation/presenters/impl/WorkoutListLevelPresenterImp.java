/*
 * Lists the workouts of one level and opens the one the user taps. resume() loads the level's
 * workouts from the repository by level id and shows them. It also clears the tap guard, so a tap
 * made before leaving the screen does not block taps on return. onWorkoutClicked() logs an
 * analytics event chosen by the workout id, then opens the workout with this presenter's level.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.repository.WorkoutListLevelRepository;
import com.obveria.workouts.presentation.presenters.WorkoutListLevelPresenter;
import com.obveria.workouts.presentation.ui.fragments.WorkoutListLevelFragment;

import java.util.List;

public class WorkoutListLevelPresenterImp extends AbstractPresenter implements WorkoutListLevelPresenter {

    private static final String TAG = WorkoutListLevelPresenterImp.class.getSimpleName();

    private final WorkoutListLevelFragment view;
    private final WorkoutListLevelRepository workoutListLevelRepository;
    private List<Workout> workouts;
    private WorkoutLevel workoutLevel;
    private FirebaseAnalytics firebaseAnalytics;

    // Use to avoid clicking on the button more than once, only once will act
    private boolean buttonAction = false;

    public WorkoutListLevelPresenterImp(Executor executor,
                                        MainThread mainThread,
                                        WorkoutListLevelFragment view,
                                        WorkoutListLevelRepository workoutListLevelRepository,
                                        WorkoutLevel workoutLevel) {
        super(executor, mainThread);
        this.view = view;
        this.workoutListLevelRepository = workoutListLevelRepository;
        this.workoutLevel = workoutLevel;
        // requireActivity() throws if the fragment is not attached, so the presenter has to be
        // built after attachment.
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.requireActivity());
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        buttonAction = false;
        // The list is reloaded from the repository on every resume, using the level id given at
        // construction.
        workouts = workoutListLevelRepository.getWorkoutLevel(workoutLevel.getId());
        view.showWorkouts(workouts);
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onWorkoutClicked(Workout workout) {

        // Only the first tap acts: the flag is set before opening, and later taps are ignored
        // until resume() clears it.
        if (!buttonAction) {
            // Ids 0 to 5 each map to their own event with no parameters; any other id logs
            // nothing, but the workout still opens.
            switch (workout.getId()) {
                case 0:
                    firebaseAnalytics.logEvent("boton_objetivos_calentamiento", null);
                    break;
                case 1:
                    firebaseAnalytics.logEvent("boton_objetivos_iniciacion", null);
                    break;
                case 2:
                    firebaseAnalytics.logEvent("boton_objetivos_intermedio", null);
                    break;
                case 3:
                    firebaseAnalytics.logEvent("boton_objetivos_avanzado", null);
                    break;
                case 4:
                    firebaseAnalytics.logEvent("boton_objetivos_salud", null);
                    break;
                case 5:
                    firebaseAnalytics.logEvent("boton_objetivos_senior", null);
                    break;
            }
            buttonAction = true;
            view.openWorkout(workout, workoutLevel);
        }

    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

}
