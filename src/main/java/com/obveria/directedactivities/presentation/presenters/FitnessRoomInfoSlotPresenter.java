/*
 * Declares the presenter for one slot's detail screen, which books or cancels a slot and handles
 * back presses, and the View it drives with a header, the slot list, a booking dialog, messages
 * and book or cancel updates.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface FitnessRoomInfoSlotPresenter extends BasePresenter {

    void onBookSlot(Slot slot);
    void onCancelBookSlot(Slot slot);
    void onBackPressed();

    boolean isShowEndDateSlot();

    interface View extends BaseView {
        void showSlots(List<Slot> slots);
        void bookSlot(Slot slot);
        void cancelBookSlot(Slot slot);
        void hideListView();
        void showListView();
        void showMessage(String message);
        void showHeader(Slot slot);
        void showBookingDialog(Slot slot);
        void goBack();
    }



}
