/*
 * Contract for picking a trainer from a club. The presenter lists the trainers of the chosen
 * center, filters them by the search text and opens a trainer's details. It also shows a center
 * selector and updates the selector's label once a center is picked. Centers are identified by an
 * int clubNo.
 */
package com.obveria.mycoach.presentation.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.mycoach.Actions;
import com.obveria.mycoach.domain.repository.impl.MyCoachRepositoryImp;
import com.obveria.mycoach.presentation.presenters.impl.SelectMyCoachPresenterImp;
import com.obveria.mycoach.presentation.ui.adapters.TrainersAdapter;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.presentation.ui.custom.CenterSelectorView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.Trainer;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;
import java.util.ArrayList;
import java.util.List;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface SelectMyCoachPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * Receives the full list, while searchTrainers receives filtered results.
         */
        void showTainersList(List<Trainer> trainers);
        void searchTrainers(List<Trainer> trainers);
        void clearSearch();
        void showClearButton();
        void hideClearButton();
        void goBack();
        void hideKeyboard();
        void showTrainerDetails(Trainer trainer);
        void updateCenterSelectorText(String centerName);
        /**
         * Receives the centers together with an int lastSelected, so the selector can open with a
         * current choice.
         */
        void showCenterSelectorView(List<Center> centers, int lastSelected);
        void onCenterClicked(int clubNo);
    }

    void onSearchTextInputChanged(String text);
    void onSearchTextInputCleared();
    void onClearButtonClicked();
    void onCenterSelectorButtonClicked();
    void onTrainerItemClicked(Trainer trainer);
    /**
     * Takes an int club number, like View.onCenterClicked and the int clubId that
     * MyCoachRepositoryImp.getClubTrainers takes.
     */
    void onCenterChanged(int clubNo);
    void onBackPressed();
}
