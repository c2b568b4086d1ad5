package com.obveria.directedactivities.presentation.presenters;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * Presenter for a single activity's detail screen. The nested View holds the calls it makes to the
 * screen.
 */
public interface ActivityDetailsPresenter extends BasePresenter {

    void onBackPressed();

    void onBookingActivityButtonClicked();

    void onUnBookingActivityButtonClicked();



    interface View extends BaseView {

        void showBookingBtn();

        void hideBookingBtn();

        void showUnBookingBtn();

        void hideUnBookingBtn();

        void showInfo(VitaminedActivity vitaminedActivity);

        void hideInfo();

        void hideElementsSelectorView();

        void showMessage(String message, boolean isError);

        void goBack();

        void centerElementsScrollView();


        /**
         * isUnscheduling is true when the dialog asks how to remove a scheduled activity and false
         * when it asks how to schedule one. The user's choice goes to onAgendarWeek or
         * onAgendarAllways.
         */
        void showAgendarDialog(String title, boolean isUnscheduling);

        void showCheckInButton();

        void hideCheckInBtn();

        void showBookingDialog(VitaminedActivity selectedActivity);

        void requestCalendarPermission();

        void goToExactAlarms();
    }

    void onCheckingButtonClicked();

    void onAgendarAllways();

    void onAgendarWeek();

    /**
     * Goes with View.requestCalendarPermission.
     */
    void checkCalendarPermission();

    void onAgendarButtonClicked();

    void onDesagendarButtonClicked();
}
