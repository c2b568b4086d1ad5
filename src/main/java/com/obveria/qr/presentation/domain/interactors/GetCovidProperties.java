/*
 * Interactor contract for loading the COVID notice settings, with a Callback receiving either the
 * parsed properties or an error message.
 */
package com.obveria.qr.presentation.domain.interactors;

import com.obveria.qr.presentation.domain.model.CovidProperties;
import com.obveria.share.domain.interactors.base.Interactor;

public interface GetCovidProperties extends Interactor {

    interface Callback {
        void onGetCovidPropertiesSuccess(CovidProperties props);
        void onGetCovidPropertiesError(String message);
    }
}
