/*
 * Declares the two outcomes of a program-session fetch, both reported through Callback: the
 * session's data or an error message.
 */
package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.VirtualPtResponse;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches one session of a program: its summary and exercises.
 */
public interface GetProgramPersonalizedInteractor extends Interactor {

    interface Callback {
        /**
         * The implementation passes back the id it was asked for, not an id read from the
         * response.
         */
        void onGetProgramPersonalizedSuccess(int id, String name, Summary summary, List<Exercise> exercises);
        void onGetProgramPersonalizedError(String message);
    }
}
