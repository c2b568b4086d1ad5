package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.VirtualPtResponse;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the workout an exercise of a sport day opens; the day's date comes back with it.
 */
public interface GetSportWorkoutExtraInteractor extends Interactor {

    interface Callback {
        void onSportWorkoutsExtraSuccess(int sportWorkoutId, Summary summary, List<Exercise> exercises, String sportWorkoutDate);
        void onSportWorkoutsExtraError(String error);
    }
}
