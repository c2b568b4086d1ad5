/*
 * Contract for the virtual trainer's form. Each form control reports its new int value through its
 * own on...Changed handler. The View redraws duration, place and status together, shows or hides
 * the cardio choice, refreshes the materials button, and finally opens the requested training or
 * an error view.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;

/**
 * The virtual trainer's form (duration, place, feeling, cardio, materials) and the workout it asks for.
 */
public interface VirtualPtPresenter extends BasePresenter {

    interface View extends BaseView {

        /**
         * VirtualPtPresenterImp passes the number of stored materials and the first one's name, or
         * null when there are none.
         */
        void initializeMaterialBtn(int materialNumbers, String materialName);

        void updateMaterialBtn(int materialNumbers, String materialName);

        /**
         * The ints arrive as duration, place, status; VirtualPtPresenterImp supplies its feel
         * value as status.
         */
        void updateDurationPlaceAndStatusViews(int duration, int place, int status);

        void showVirtualPtTraining(int session, Summary summary, List<Exercise> exercises);

        void showErrorView();

        void showCardioOption();

        void hideCardioOption();
    }

    void onCardioSelectedChanged(int cardio);

    void onPlaceSelectedChanged(int place);

    void onTrainSelectedChanged(int train);

    void onDurationChanged(int duration);

    void onMaterialHelpButtonClicked();

    void onMaterialButtonClick();

    void onCardioHelpButtonClicked();

    void onTrainButtonClicked();

    void onBackPressed();
}
