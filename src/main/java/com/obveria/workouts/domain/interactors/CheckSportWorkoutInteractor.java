package com.obveria.workouts.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Checks off a sport workout day as done.
 */
public interface CheckSportWorkoutInteractor extends Interactor {

    interface Callback {
        void onCheckSuccess(int workoutId);
        void onCheckError(String error);
    }
}
