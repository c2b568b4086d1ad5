package com.obveria.locator.domain.interactors;

import com.ralleno.coredata.data.models.Club;
import com.obveria.share.domain.interactors.base.Interactor;

import java.util.List;

/**
 * Loads the partner clubs and delivers them, or an error message, to its Callback.
 */
public interface GetClubsForPartnersInteractor extends Interactor {

    interface Callback {
        void onGetClubsForPartnersSuccess(List<Club> clubs);
        void onGetClubsForPartnersError(String message);
    }
}
