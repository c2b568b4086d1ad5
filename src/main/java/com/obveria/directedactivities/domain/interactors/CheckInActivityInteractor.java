/*
 * Contract for checking in to an activity: the Callback gets a bare success call or an error
 * message.
 */
package com.obveria.directedactivities.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface CheckInActivityInteractor extends Interactor {

    interface Callback {
        void onCheckInActivitySuccess();
        void onCheckInActivityError(String error);
    }
}
