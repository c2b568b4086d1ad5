/*
 * Declares an interactor that fetches stats for a date range and reports them, or an error
 * message, through its Callback.
 */
package com.obveria.stats.domain.interactors;

import com.obveria.api.domain.model.Stats;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetStatsByRangeInteractor extends Interactor {

    interface Callback {
        void onGetStatsByRangeSuccess(Stats stats);

        void onGetStatsByRangeError(String error);
    }
}
