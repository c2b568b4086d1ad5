/*
 * Interactor contract whose Callback receives the loaded list of test results, or an error message
 * instead.
 */
package com.obveria.test.domain.interactors;

import com.obveria.api.domain.model.Tanita;
import com.obveria.share.domain.interactors.base.Interactor;

import java.util.List;

public interface GetTanitaInteractor extends Interactor {

    interface Callback {
        void onDataReceived(List<Tanita> tanitas);

        void onErrorDataReceived(String error);
    }
}
