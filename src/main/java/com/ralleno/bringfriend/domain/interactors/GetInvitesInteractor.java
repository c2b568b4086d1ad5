/*
 * Contract for loading the invite data: an Interactor whose Callback receives either the
 * InvitesResponse or an error message.
 */
package com.ralleno.bringfriend.domain.interactors;

import com.obveria.api.domain.model.InvitesResponse;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetInvitesInteractor extends Interactor {

    interface Callback {

        void onSuccess(InvitesResponse invitesResponse);

        void onError(String message);
    }
}
