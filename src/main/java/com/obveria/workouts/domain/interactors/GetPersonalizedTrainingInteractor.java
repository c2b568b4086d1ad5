/*
 * Interactor contract whose Callback receives the program's Headers and its list of Personalized
 * sessions on success, or a message on failure.
 */
package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.repository.ProfileRepository;
import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;
import com.ralleno.coredata.data.models.PersonalizedResponse;
import java.util.List;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Fetches the personalized program the user's trainer made: its headers and sessions.
 */
public interface GetPersonalizedTrainingInteractor extends Interactor {

    interface Callback {
        void onPersonalizedSuccess(Headers headers, List<Personalized> personalized);
        void onErrorPersonalized(String message);
    }
}
