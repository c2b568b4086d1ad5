package com.obveria.directedactivities.presentation.presenters;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface AllActivitiesViewPresenter extends BasePresenter {

    interface View extends BaseView {
        void showActivityDetailsView(VitaminedActivity activity, boolean bookable, int type, int clubId);

        void refreshActivities(List<VitaminedActivity> vitaminedActivities);

    }

    /**
     * An activity is identified by id plus date and start time, not by id alone.
     */
    void onActivityClicked(int activityId, String date, String startTime, boolean bookable, int type);

    void onDayClicked(String dayName);
}
