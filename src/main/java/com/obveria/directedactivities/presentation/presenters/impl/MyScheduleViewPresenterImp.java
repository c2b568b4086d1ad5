/*
 * Drives the my-schedule fragment. It keeps the day being shown as a date string, loads that day's
 * scheduled activities from ActivitiesRepository and pushes them to the view. The date starts as
 * today and changes through onDayClicked, and resume moves the day selector back to it and reloads
 * the list. Removing an entry starts in onPaperBinClicked, which either removes it at once or asks
 * the user through a dialog. The dialog's answers come back through onAgendarAllways and
 * onAgendarWeek.
 */
package com.obveria.directedactivities.presentation.presenters.impl;

import com.google.android.material.snackbar.Snackbar;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.ActivitiesRepository;
import com.obveria.directedactivities.presentation.presenters.MyScheduleViewPresenter;
import com.obveria.directedactivities.presentation.ui.fragments.MyScheduleFragment;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Calendar;
import java.util.List;

public class MyScheduleViewPresenterImp extends AbstractPresenter implements MyScheduleViewPresenter {

    private static final String TAG = MyScheduleViewPresenterImp.class.getSimpleName();
    private MyScheduleFragment view;

    private ActivitiesRepository activitiesRepository;
    private int clubID;
    private String date = "";
    private String currentDate;

    public MyScheduleViewPresenterImp(Executor executor, MainThread mainThread,
                                      MyScheduleFragment view, int clubID,
                                      ActivitiesRepository activitiesRepository) {
        super(executor, mainThread);
        this.view = view;
        this.activitiesRepository = activitiesRepository;
        this.clubID = clubID;
        Calendar cal = Calendar.getInstance();
        // Pads the day of the month to two digits, so 7 becomes "07" while 23 stays "23".
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)).length() == 1 ? "0" + cal.get(Calendar.DAY_OF_MONTH)
                : String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero, hence the +1. The result is year-month-day, with the
        // month written as its plain number.
        currentDate = String.format("%s-%s-%s",
                cal.get(Calendar.YEAR), String.valueOf(cal.get(Calendar.MONTH) + 1), day);
        date = currentDate;
    }

    @Override
    public void resume() {
        // Moves the day selector back to the last chosen day, which survives pauses because date
        // is a field.
        view.getDaysSelectorView().setLastPosition(date);
        view.hideProgress();
        // Every schedule query passes the stored date through Utils.getValidServerDate first.
        view.refreshActivities(activitiesRepository.getVitaminedActivitiesShedule(view.getActivity(),
                Utils.getValidServerDate(date)));
        view.showListView();
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onActivityClicked(int id, String date, String startTime, boolean bookable, int type) {
        // An activity is identified by id, date and start time together, not by id alone.
        VitaminedActivity activity = activitiesRepository.getVitaminedActivityByIdAndDateAndStartTime(id, date, startTime);
        view.showActivityDetailsView(activity, bookable, type, clubID);
    }

    @Override
    public void onDayClicked(String date) {
        // Stored so that the next resume reloads this day rather than today.
        this.date = date;
        List<VitaminedActivity> activities = activitiesRepository.getVitaminedActivitiesShedule(view.getActivity(),
                Utils.getValidServerDate(date));
        view.refreshActivities(activities);
    }

    @Override
    public void onPaperBinClicked(int id, String date, String startTime, int activityType) {
        // Entries the repository reports as week schedules are removed right away, with false
        // passed to removeSchedule. For any other entry a dialog is shown, and removal waits for
        // the user's choice.
        if (activitiesRepository.isWeekSchedule(id, date, startTime)){
            activitiesRepository.removeSchedule(id, date, startTime, false);
            Snackbar.make(view.getView(),
                    view.getString(R.string.booking_desagendar),
                    Snackbar.LENGTH_LONG).show();
            view.hideProgress();
            // Reloads the list for the date of the removed entry, taken from the parameter, not
            // for the stored date field.
            view.refreshActivities(activitiesRepository.getVitaminedActivitiesShedule(view.getActivity(),
                    Utils.getValidServerDate(date)));
            view.showListView();
        }else
            view.showAgendarDialog(view.getString(R.string.delete_answer_week_allways), id, date, startTime);
    }

    @Override
    public void onAgendarAllways(int id, String date, String startTime) {
        // The only removal path here that passes true to removeSchedule. onAgendarWeek and the
        // week-schedule branch of onPaperBinClicked pass false.
        activitiesRepository.removeSchedule(id, date, startTime, true);
        view.hideProgress();
        view.refreshActivities(activitiesRepository.getVitaminedActivitiesShedule(view.getActivity(),
                Utils.getValidServerDate(date)));
        view.showListView();
    }

    @Override
    public void onAgendarWeek(int id, String date, String startTime) {
        activitiesRepository.removeSchedule(id, date, startTime, false);
        view.hideProgress();
        view.refreshActivities(activitiesRepository.getVitaminedActivitiesShedule(view.getActivity(),
                Utils.getValidServerDate(date)));
        view.showListView();
    }
}
