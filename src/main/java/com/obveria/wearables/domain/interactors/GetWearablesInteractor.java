package com.obveria.wearables.domain.interactors;

import com.obveria.api.domain.model.Wearable;
import com.obveria.share.domain.interactors.base.Interactor;

import java.util.List;

/**
 * Loads the user's wearables and delivers them, or an error message, to its Callback.
 */
public interface GetWearablesInteractor extends Interactor {

    interface Callback {
        void onWearablesSuccess(List<Wearable> wearables);
        void onWearablesError(String message);
    }
}
