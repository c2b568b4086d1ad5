package com.obveria.workouts.domain.interactors;

import com.ralleno.coredata.data.models.Exercise;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Switches an exercise of a session for its alternative; the detail id it replaced comes back with it.
 */
public interface ChangeExerciseInteractor extends Interactor {

    interface Callback {
        void onChangeExerciseSuccess(Exercise exercise, int detailId);
        void onChangeExerciseError(String error);
    }
}
