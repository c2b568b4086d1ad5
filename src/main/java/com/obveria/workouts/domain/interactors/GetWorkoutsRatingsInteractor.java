package com.obveria.workouts.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Sends the rating of a finished "objetivos" workout: like, hardness, calories and minutes.
 */
public interface GetWorkoutsRatingsInteractor extends Interactor {

    interface Callback {
        void onGetWorkoutsRatingsSuccess();
        void onGetWorkoutsRatingsError(String error);
    }
}
