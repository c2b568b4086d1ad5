package com.obveria.sportsprofile.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Sends the sports profile and keeps the profile the server answers with.
 */
public interface UpdateSportProfileInteractor extends Interactor {

    interface Callback {
        void onSportProfileUpdated();

        void onSportProfileUpdateError(String error);
    }
}
