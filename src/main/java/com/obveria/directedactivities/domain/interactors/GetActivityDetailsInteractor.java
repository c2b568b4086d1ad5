/*
 * Contract for loading one activity's details: the Callback receives the VitaminedActivity on
 * success, or an error message on failure.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetActivityDetailsInteractor extends Interactor {

    interface Callback {
        void onGetActivityDetails(VitaminedActivity activity);
        void onErrorActivityDetails(String error);
    }
}
