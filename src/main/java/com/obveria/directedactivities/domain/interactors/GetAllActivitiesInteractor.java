/*
 * Contract for loading every activity: the Callback receives one AllActivities object on success,
 * or an error message on failure.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.api.domain.model.AllActivities;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetAllActivitiesInteractor extends Interactor {

    interface Callback {
        void onGetAllActivitiesSuccess(AllActivities allActivities);
        void onGetAllActivitiesError(String error);
    }
}
