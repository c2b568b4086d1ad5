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
         * isForWeek picks between the two choices the presenter also offers as onAgendarWeek and
         * onAgendarAllways.
         */
        void showAgendarDialog(String date, boolean isForWeek);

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
