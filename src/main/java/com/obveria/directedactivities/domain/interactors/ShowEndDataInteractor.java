/*
 * Declares an interactor whose Callback receives either a flag saying whether data exists or an
 * error string.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface ShowEndDataInteractor extends Interactor {

    interface Callback {
        void onGetEndDataSuccess(boolean hasData);
        void onGetEndDataError(String error);
    }
}
