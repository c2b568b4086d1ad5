package com.obveria.wearables.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Removes one wearable connection and reports the outcome to its Callback.
 */
public interface DeleteWearablesInteractor extends Interactor {

    interface Callback {
        void onDeleteWearablesSuccess();
        void onDeleteWearablesError(String message);
    }
}
