/*
 * Contract for loading slots: the Callback receives the Slot list on success, or an error message
 * on failure.
 */
package com.obveria.directedactivities.domain.interactors;

import com.ralleno.coredata.data.models.Slot;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetSlotsInteractor extends Interactor {

    interface Callback {
        void onGetSlotsSuccess(List<Slot> slots);
        void onGetSlotError(String error);
    }
}
