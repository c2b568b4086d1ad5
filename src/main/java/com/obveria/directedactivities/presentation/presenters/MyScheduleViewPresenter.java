/*
 * Declares the personal schedule presenter and its View, where each action addresses an activity
 * by id, date and start time. The View's showAgendarDialog carries that triple with a summary, and
 * the user's choice comes back through onAgendarWeek or onAgendarAllways with the same triple.
 */
package com.obveria.directedactivities.presentation.presenters;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface MyScheduleViewPresenter extends BasePresenter {

    void onActivityClicked(int activityId, String date, String startTime, boolean bookable, int type);

    void onDayClicked(String date);

    void onPaperBinClicked(int activityId, String date, String startTime, int bookingId);

    void onAgendarWeek(int activityId, String date, String startTime);

    void onAgendarAllways(int activityId, String date, String startTime);

    interface View extends BaseView {
        void showActivityDetailsView(VitaminedActivity activity, boolean bookable, int type, int clubId);
        void refreshActivities(List<VitaminedActivity> vitaminedActivitiesNext);

        void showAgendarDialog(String summary, int activityId, String date, String startTime);
    }

}
