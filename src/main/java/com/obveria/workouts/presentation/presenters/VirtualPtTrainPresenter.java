/*
 * Contract for the session shown as a list. The View shows the exercises with their Summary and
 * swaps one by detail id. It also opens the guided screen, the circuit, rating, and the finish or
 * not-available dialogs. The presenter receives clicks and a signal that the adapter's holders are
 * loaded.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;

/**
 * A session as a list: switch an exercise, open a circuit, go guided, finish and rate.
 */
public interface VirtualPtTrainPresenter extends BasePresenter {

    interface View extends BaseView {

        void showData(List<Exercise> exercises, Summary resume);

        /**
         * Unlike the guided screen's goVirtualPtTrainActivity, this hand-off carries no tag.
         */
        void goVirtualPtTrainGuiActivity(Summary resume, List<Exercise> exercises, int session, int custom, String sessionName, boolean available);

        /**
         * Carries session, custom flag, name and tag, matching the guided screen's
         * showValuationView.
         */
        void goVirtualPtValoration(int session, int custom, String sessionName, String tag);

        void showInfoActionView();

        void showMusicActionView();

        void showFinishDialog();

        void changeExercise(Exercise exercise, int detailId);

        void showCircuitView(int sessionId, Exercise exercise);

        void showNotAvailableDialog();
    }

    void onAdapterViewHoldersLoaded();

    void onTrainingGuidedButtonClicked();

    void onFinishButtonClicked();

    void onInfoActionClicked();

    void onMusicActionClicked();

    void onChangeExerciseButtonClicked(int detailId);

    void onOpenCircuitClicked(Exercise exercise);

    void onBackPressed();
}
