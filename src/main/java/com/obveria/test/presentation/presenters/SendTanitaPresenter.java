/*
 * Declares what a Tanita-submitting presenter accepts (parameter maps to send, plus a completion
 * hook) and what its view must show: the latest values, an error or success.
 */
package com.obveria.test.presentation.presenters;

import com.obveria.api.domain.model.Tanita;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.HashMap;

public interface SendTanitaPresenter extends BasePresenter {


    void onDataSent();
    void sendTest(HashMap<String, Object> params);

    interface View extends BaseView {
        void printTanitaValues(Tanita tanita);
        void showError(String error);
        void onSuccess();
    }

}
