/*
 * Contract for the contact form sent to a personal trainer. The presenter fills the form from the
 * user's Profile through showData. On send, it can ask the view to compose an email from a Center
 * and a PersonalTrainer, or to open the dashboard or go back.
 */
package com.obveria.mycoach.presentation.presenters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.presentation.presenters.impl.MyCoachFormPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.Profile;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface MyCoachFormPresenter extends BasePresenter {

    interface View extends BaseView {
        void showData(Profile profile);
        /**
         * Receives both the Center and the PersonalTrainer as arguments, so the view needs nothing
         * beyond these two objects to compose the email.
         */
        void openComposeEmail(Center center, PersonalTrainer personalTrainer);
        void openDashboard();
        void goBack();
    }

    void onSendButtonClicked();
    /**
     * The parameter is a String named phone; its use is decided by the implementation.
     */
    void onOpenEmail(String phone);
}
