/*
 * Contract for loading the user's bookings: the Callback receives the ActivityBooking list on
 * success, or an error message on failure.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.api.domain.model.ActivityBooking;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetBookingInteractor extends Interactor {

    interface Callback {
        void onGetBookingSuccess(List<ActivityBooking> activitiesBooking);
        void onGetBookingError(String error);
    }
}
