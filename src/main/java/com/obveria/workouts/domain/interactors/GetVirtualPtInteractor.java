package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.VirtualPtResponse;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Asks the virtual trainer for a workout: how the user feels, where, how long, cardio and materials.
 */
public interface GetVirtualPtInteractor extends Interactor {

    interface Callback {
        void onVirtualPtSuccess(int session, Summary summary, List<Exercise> exercises);
        void onVirtualPtError(String error);
    }
}
