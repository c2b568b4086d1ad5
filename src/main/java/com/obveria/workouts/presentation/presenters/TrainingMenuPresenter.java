/*
 * Defines the contract for the training menu. Each menu button has its own presenter handler, and
 * each View method opens or shows one destination. These include library, workouts, training of
 * the day, personal trainer, transformation plans, virtual PT, wearables, a LOPD prompt and club
 * options. The view also enables or disables the coach option and reports library loading errors
 * as a string.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface TrainingMenuPresenter extends BasePresenter {

    interface View extends BaseView {

        void showExSocioOpts();

        void showComplicatedPathologies();

        void showClubOpts();

        void showSportWorkoutsView();

        void showLibraryView();

        void showWorkoutsView();

        void showLibraryWorkoutsError(String error);

        void showLopd();

        void showTrainingOfTheDayView();

        void showMyPersonalTrainerView();

        void goBack();

        void showWearablesDialog();

        void showOpenWearables();

        void showTransformationsPlans();

        void showVirtualPtView();

        /**
         * The disable and enable calls form a pair, so the presenter can switch the coach option
         * either way.
         */
        void disableMyCoachOption();

        void enableMyCoachOption();


    }

    void onAcceptLopdClicked();

    void onVirtualPtButtonClicked();

    void onTrainingOfTheDayBtnButtonClicked();

    void onMyPersonalTrainerButtonClicked();

    void onTransformationsPlansButtonClicked();

    void onConnectButtonClicked();

    void onRememberButtonClicked();

    void onCancelButtonClicked();

    /**
     * Unlike the other handlers this one returns a boolean, so the caller gets a result back from
     * the back press.
     */
    boolean onBackButtonClicked();

    void onWorkoutsButtonClicked();

    void onLibraryButtonClicked();


}
