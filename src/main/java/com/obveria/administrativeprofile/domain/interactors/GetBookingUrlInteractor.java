package com.obveria.administrativeprofile.domain.interactors;

import com.obveria.api.domain.model.UrlReservas;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the booking URL of the user's locale.
 */
public interface GetBookingUrlInteractor extends Interactor {

    interface Callback {
        void onGetBookingUrlSuccess(UrlReservas response);
        void onGetBookingUrlError(String error);
    }
}
