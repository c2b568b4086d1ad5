/*
 * Declares the booking-list presenter and its View: the View shows upcoming and past activities as
 * two lists, and the presenter handles taps on an activity or its paper bin button, each addressed
 * by activity id, date and start time.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface BookingViewPresenter extends BasePresenter {


    interface View extends BaseView {
        void showActivityDetailsView(VitaminedActivity activity, boolean bookable, int type, int clubId);
        void refreshActivities(List<VitaminedActivity> vitaminedActivitiesNext,List<VitaminedActivity> vitaminedActivitiesPast);
        void showMessage(String message);
    }

    void onActivityClicked(int activityId, String date, String startTime, boolean bookable, int type);

    void onPaperBinClicked(int activityId, String date, String startTime, int bookingId);
}
