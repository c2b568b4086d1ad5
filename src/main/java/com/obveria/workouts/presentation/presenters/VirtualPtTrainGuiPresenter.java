/*
 * Contract for the guided, card-by-card session. The View shows the exercise list at a given
 * position and the duration, and swaps in a changed exercise by detail id. It also removes all
 * timers or one card's timer, and moves to the list screen, the circuit, rating or a finish or
 * not-available dialog. The presenter receives snap positions, loaded holders and the button and
 * menu events.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.obveria.workouts.presentation.ui.adapters.ExerciseAdapter;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;

/**
 * A session guided card by card, with set and rest timers: switch, circuit, finish and rate.
 */
public interface VirtualPtTrainGuiPresenter extends BasePresenter {

    interface View extends BaseView {

        void showData(List<Exercise> exerciseList, Summary sumary, int listPosition);

        /**
         * Hands over the full session state (summary, exercises, session, personalized flag, name,
         * availability, tag) so the list screen can carry on.
         */
        void goVirtualPtTrainActivity(Summary summary, List<Exercise> exercises, int sesion, int personalizado, String sessionName, boolean isAvailable, String tag);

        void showFinishDialog();

        void updateDurationView(String duracion);

        /**
         * Takes an int rather than a boolean; VirtualPtTrainGuiPresenterImp passes 1 for the last
         * card and 0 otherwise.
         */
        void updateFinishButtonTitleView(int isLastExercise);

        void showListViewPosition(int position, boolean withAnimation);

        void showValuationView(int session, int personalized, String sessionName, String tag);

        void changeExercise(Exercise exercise, int detailId);

        int getCurrentListItemPosition();

        void showCircuitView(int sessionId, Exercise exercise);

        void showInfoActionClick();

        void showMusicActionClick();

        void showNotAvailableDialog();

        void finishTraing();

        void removeTimer();

        /**
         * Takes the position of the card being left, while removeTimer takes no position.
         */
        void removeLastTimer(int position);
    }

    void onTrainingGuidedButtonClicked();

    void onFinishButtonClicked();

    void onFinishYes();

    void onSnapPositionChange(int position);

    void exerciseHoldersLoad(List<ExerciseAdapter.MyExerciseHolder> holders);

    void onInfoActionClicked();

    void onMusicActionClicked();

    void onVirtualGuiLoad();

    void onChangeExerciseButtonClicked(int detailId);

    void onOpenCircuitClicked(Exercise exercise);

    void onBackPressed();
}
