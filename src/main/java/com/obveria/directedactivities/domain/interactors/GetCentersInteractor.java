/*
 * Contract for loading centers: success carries no data, and only the error path passes a message.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface GetCentersInteractor extends Interactor {

    interface Callback {
        void onGetCentersSuccess();
        void onGetCentersError(String error);
    }
}
