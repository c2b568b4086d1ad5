/*
 * Declares the two outcomes of a sport-plan fetch, both reported through Callback: the plan's
 * parts or an error message.
 */
package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsResponse;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the user's sport plan: its summary, cycles and workout days.
 */
public interface GetSportWorkoutsInteractor extends Interactor {

    interface Callback {
        /**
         * The three arguments come from a single response body, in the order summary, cycles,
         * workouts.
         */
        void onSportWorkoutsSuccess(SportWorkoutsSummary summary, List<SportCycle> cycles, List<SportWorkout> sportWorkouts);
        void onSportWorkoutsError(String error);
    }
}
