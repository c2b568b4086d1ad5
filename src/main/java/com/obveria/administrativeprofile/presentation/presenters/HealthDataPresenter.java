package com.obveria.administrativeprofile.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * The PIN and the marketing-consent switch; onBackPressed returns true once it has handled the
 * press.
 */
public interface HealthDataPresenter extends BasePresenter {

    void onCheckedChanged(boolean isChecked);
    boolean onBackPressed();

    interface View extends BaseView {
        void showPin(String pin);
        void showMarketingOpt(boolean status);
        void goBack();
    }
}
