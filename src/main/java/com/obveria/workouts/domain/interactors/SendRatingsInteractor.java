package com.obveria.workouts.domain.interactors;

import com.obveria.api.domain.model.Ratings;
import com.obveria.share.domain.interactors.base.Interactor;

/**
 * Sends the rating of a finished session and reports the calories and minutes it counted.
 */
public interface SendRatingsInteractor extends Interactor {

    interface Callback {
        void onRatingsSuccess(Ratings ratings);
        void onRatingsError(String error);
    }
}
