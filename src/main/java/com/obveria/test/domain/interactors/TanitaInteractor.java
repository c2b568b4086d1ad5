/*
 * Interactor contract that tells its Callback the data was sent, or passes the error message.
 */
package com.obveria.test.domain.interactors;

import com.obveria.share.domain.interactors.base.Interactor;

public interface TanitaInteractor extends Interactor {

    interface Callback {
        void onDataSent();

        void onErrorDataSent(String error);
    }
}
