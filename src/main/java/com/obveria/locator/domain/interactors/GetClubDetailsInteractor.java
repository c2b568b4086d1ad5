package com.obveria.locator.domain.interactors;

import com.ralleno.coredata.data.models.Club;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Loads one club's details and delivers them, or an error message, to its Callback.
 */
public interface GetClubDetailsInteractor extends Interactor {

    interface Callback {
        void onGetClubDetailsSuccess(Club club);
        void onGetClubDetailsError(String message);
    }
}
