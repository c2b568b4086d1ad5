/*
 * Declares the menu presenter, which receives card taps and back presses, and the View it drives
 * to open one of three screens and show or hide its main container and premium menus.
 * onBackPressed returns a boolean to its caller.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface DirectedActivitiesMenuPresenter extends BasePresenter {

    boolean onBackPressed();

    void onFitnessRoomCardClicked();

    void onClubCardClicked();

    void onDirectedActivitiesCardClicked();

    interface View extends BaseView {
        void showMainContainer();

        void hideMainContainer();

        void goBack();

        void showPremiumMenus(boolean premium);
        void showDirectedActivitiesView();
        void showFitnessRoomView();
        void showClubView();
    }


}
