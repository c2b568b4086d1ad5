/*
 * Contract for cancelling a booked activity: the Callback gets a bare success call or an error
 * message.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface CancelActivityBookedInteractor extends Interactor {

    interface Callback {
        void onCancelActivityBookedSuccess();
        void onCancelActivityBookedError(String error);
    }
}
