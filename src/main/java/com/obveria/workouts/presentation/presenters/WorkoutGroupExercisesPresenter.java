/*
 * The View receives the cycle and timer as ready-made text and shows a dialog for cancelling the
 * rest. The presenter takes that dialog's two answers, back presses, and activity results
 * forwarded with request code, result code and Intent.
 */
package com.obveria.workouts.presentation.presenters;

import android.content.Intent;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * The rest countdown between the cycles and groups of an "objetivos" workout.
 */
public interface WorkoutGroupExercisesPresenter extends BasePresenter {

    interface View extends BaseView {

        void updateCycleView(String text);

        void updateTimerView(String text);

        void showCancelRestDialogView();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCancelRestDialogOkButtonClicked();

    void onCancelRestDialogCancelButtonClicked();

    void onBackPressed();
}
