/*
 * Contract for booking a slot: the Callback receives the new slot booking id or an error message.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface BookSlotInteractor extends Interactor {

    interface Callback {
        void onBookSlotSuccess(int slotBookingId);
        void onBookSlotError(String error);
    }
}
