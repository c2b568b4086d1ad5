package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.LopdResponse;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Sends the data-protection (LOPD) consent and reports the value the server keeps.
 */
public interface AcceptLOPDInteractor extends Interactor {

    interface Callback {
        void onAcceptLOPDSuccess(int lopdAccepted);
        void onAcceptLOPDError(String message);
    }
}
