/*
 * Defines the contract between the profile menu screen and its presenter. The screen forwards card
 * clicks and back presses to the presenter. The presenter drives what the screen shows through the
 * nested View, switching each optional item (notifications, PIN, member code, medical info) with a
 * paired show and hide call.
 */
package com.obveria.administrativeprofile.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface ProfileMenuPresenter extends BasePresenter {

    void onCardSportProfileClicked();
    void onCardHealthDataClicked();
    void onCardMoreOptionsClicked();
    /**
     * Returns whether the back press was handled.
     */
    boolean onBackPressed();

    interface View extends BaseView {
        void showCardMenus(boolean shouldAnimate);
        void showSportProfile();
        void showHealthData();
        /**
         * Receives the URL that the more-options screen opens.
         */
        void showMoreOptions(String bookingUrl);
        void showNotifications();
        void hideNotifications();
        void showPin(String pin);
        void hidePin();
        void showMemberCode(String memberCode);
        void hideMemberCode();
        void showMedicalInfo(String medicalInfo);
        void hideMedicalInfo();
        void goBack();
    }

}
