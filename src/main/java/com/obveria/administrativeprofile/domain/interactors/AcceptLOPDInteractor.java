package com.obveria.administrativeprofile.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Sends the marketing-consent (LOPD) choice and reports the value the server keeps.
 */
public interface AcceptLOPDInteractor extends Interactor {

    interface Callback {
        void onAcceptLOPDSuccess(int lopd);
        void onAcceptLOPDError(String error);
    }
}
