/*
 * Contract for cancelling a booked slot: the Callback gets a bare success call or an error
 * message.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface CancelSlotBookedInteractor extends Interactor {

    interface Callback {
        void onCancelSlotBookedSuccess();
        void onCancelSlotBookedError(String error);
    }
}
