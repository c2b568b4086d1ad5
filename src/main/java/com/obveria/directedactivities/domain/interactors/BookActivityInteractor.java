/*
 * Contract for booking an activity: the Callback receives the new booking id or an error message.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface BookActivityInteractor extends Interactor {

    interface Callback {
        void onBookActivitySuccess(int bookingId);
        void onBookActivityError(String error);
    }
}
