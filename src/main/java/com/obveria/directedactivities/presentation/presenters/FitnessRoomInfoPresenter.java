/*
 * Declares the fitness room slot-list presenter, which handles slot card and day taps and tells
 * whether slot end times are shown, and its View, which shows slots, an error, or one slot with a
 * user club.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface FitnessRoomInfoPresenter extends BasePresenter {
    boolean isShowEndSlot();
    void onSlotCardClicked(Slot slot);

    void onDayClicked(String dayName);

    interface View extends BaseView {
        void showSlotInfoView(Slot slot, int userClub);

        void hideListView();

        void showError(String error);

        void showSlots(List<Slot> slots);

        void showListView();
    }


}
