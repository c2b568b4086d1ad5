/*
 * Shows the booked activities for a seven-day window that starts today, in a list under a row of
 * day buttons. onViewCreated builds two matching lists, one of date strings and one of one-letter
 * day labels, and gives both to the day selector. A day click goes to the presenter, which drives
 * the screen back through the View callbacks: showProgress, refreshActivities, showAgendarDialog
 * and showActivityDetailsView. The presenter is built in onCreate from the "userClub" argument, so
 * the fragment has to be created through newInstance. Its pause and resume follow the fragment
 * lifecycle.
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.MyScheduleViewPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.MyScheduleViewPresenterImp;
import com.obveria.directedactivities.presentation.ui.adapters.MyScheduleAdapter;
import com.obveria.directedactivities.presentation.ui.customs.ActivitiesDaySelectorView;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's View and as the day selector's click listener, so events go from the
 * selector to the presenter and results come back through the same object.
 */
public class MyScheduleFragment extends Fragment implements MyScheduleViewPresenter.View, ActivitiesDaySelectorView.ActivitiesDaySelectorClickListener {
    private static final String TAG = "MyScheduleFragment";
    private ActivitiesDaySelectorView daySelectorView;
    private ProgressBar progressBar;
    private RecyclerView activitiesBookedListView;
    /**
     * Created in onCreate, before any view exists, so any presenter call that reaches the View
     * before onViewCreated would find the view fields still null.
     */
    private MyScheduleViewPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built with newInstance; otherwise
        // this line throws. The club id is read from the same "userClub" key that newInstance
        // writes.
        this.presenter = new MyScheduleViewPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getArguments().getInt("userClub"), new ActivitiesRepositoryImp(getContext()));
    }

    /**
     * Puts the club id in the arguments Bundle rather than a field, because the fragment manager
     * keeps arguments when it recreates the fragment.
     */
    public static MyScheduleFragment newInstance(int userClub) {
        MyScheduleFragment fragment = new MyScheduleFragment();
        Bundle args = new Bundle();
        args.putInt("userClub", userClub);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause(){
        super.onPause();
        // The presenter is told to pause each time the fragment leaves the foreground, and is
        // resumed again in onResume.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_all_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // obtenemos los elementos de la vista
        this.daySelectorView = view.findViewById(R.id.day_selector);
        this.activitiesBookedListView = view.findViewById(R.id.activities_list);
        this.progressBar=view.findViewById(R.id.progress_bar);

        // Both lists start at today and advance one day per entry, so index i of the labels and
        // index i of the dates describe the same day.
        ArrayList<String> visualDays = getDaySelectorVisualConfiguration();
        ArrayList<String> dates = getDaySelectorDatesConfiguration();

        // The listener is set here, so onDayClicked can only fire once the view and its buttons
        // exist.
        this.daySelectorView.setActivitiesDaySelectorClickListener(this);
        this.daySelectorView.assignDatesToButtons(dates);
        this.daySelectorView.assignVisualDayToButtons(visualDays);
    }

    /**
     * Builds seven "year-month-day" strings, starting today. Calendar.MONTH is zero-based, so 1 is
     * added, and the month is not zero-padded while the day is. For example, day 5 of month index
     * 0 gives "<year>-1-05".
     */
    private ArrayList<String> getDaySelectorDatesConfiguration() {

        ArrayList<String> dates = new ArrayList<>();

        //  primeros introducimos la fecha de hoy
        Calendar calendar = Calendar.getInstance();
        // The day is padded by checking the length of its decimal string: 5 becomes "05" and 15
        // stays "15".
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        dates.add(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), String.valueOf(calendar.get(Calendar.MONTH) + 1), day));

        // el resto de dias de la semana
        for (int i = 0; i < 6; i++) {
            // Calendar.add rolls across month and year ends, so the day after a month's last day
            // becomes day 1 with the month (and, after December, the year) advanced.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).length() == 1 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            dates.add(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), String.valueOf(calendar.get(Calendar.MONTH) + 1), day));
        }

        return dates;
    }

    /**
     * Returns the seven one-letter weekday labels in calendar order, rotated so the first one is
     * today; this matches the order of the dates list.
     */
    private ArrayList<String> getDaySelectorVisualConfiguration() {
        ArrayList<String> visualDays = new ArrayList<>();

        // Every case lists the same Sunday-to-Saturday cycle starting at a different day. For
        // example, on a Wednesday the list is Wed, Thu, Fri, Sat, Sun, Mon, Tue. A value outside
        // the seven cases would leave the list empty.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                visualDays.add(getString(R.string.sunday_1Letter));
                visualDays.add(getString(R.string.monday_1Letter));
                visualDays.add(getString(R.string.tuesday_1Letter));
                visualDays.add(getString(R.string.wednesday_1Letter));
                visualDays.add(getString(R.string.thursday_1Letter));
                visualDays.add(getString(R.string.friday_1Letter));
                visualDays.add(getString(R.string.saturday_1Letter));
                break;

            case Calendar.MONDAY:
                visualDays.add(getString(R.string.monday_1Letter));
                visualDays.add(getString(R.string.tuesday_1Letter));
                visualDays.add(getString(R.string.wednesday_1Letter));
                visualDays.add(getString(R.string.thursday_1Letter));
                visualDays.add(getString(R.string.friday_1Letter));
                visualDays.add(getString(R.string.saturday_1Letter));
                visualDays.add(getString(R.string.sunday_1Letter));
                break;

            case Calendar.TUESDAY:
                visualDays.add(getString(R.string.tuesday_1Letter));
                visualDays.add(getString(R.string.wednesday_1Letter));
                visualDays.add(getString(R.string.thursday_1Letter));
                visualDays.add(getString(R.string.friday_1Letter));
                visualDays.add(getString(R.string.saturday_1Letter));
                visualDays.add(getString(R.string.sunday_1Letter));
                visualDays.add(getString(R.string.monday_1Letter));
                break;

            case Calendar.WEDNESDAY:
                visualDays.add(getString(R.string.wednesday_1Letter));
                visualDays.add(getString(R.string.thursday_1Letter));
                visualDays.add(getString(R.string.friday_1Letter));
                visualDays.add(getString(R.string.saturday_1Letter));
                visualDays.add(getString(R.string.sunday_1Letter));
                visualDays.add(getString(R.string.monday_1Letter));
                visualDays.add(getString(R.string.tuesday_1Letter));

                break;

            case Calendar.THURSDAY:
                visualDays.add(getString(R.string.thursday_1Letter));
                visualDays.add(getString(R.string.friday_1Letter));
                visualDays.add(getString(R.string.saturday_1Letter));
                visualDays.add(getString(R.string.sunday_1Letter));
                visualDays.add(getString(R.string.monday_1Letter));
                visualDays.add(getString(R.string.tuesday_1Letter));
                visualDays.add(getString(R.string.wednesday_1Letter));
                break;

            case Calendar.FRIDAY:
                visualDays.add(getString(R.string.friday_1Letter));
                visualDays.add(getString(R.string.saturday_1Letter));
                visualDays.add(getString(R.string.sunday_1Letter));
                visualDays.add(getString(R.string.monday_1Letter));
                visualDays.add(getString(R.string.tuesday_1Letter));
                visualDays.add(getString(R.string.wednesday_1Letter));
                visualDays.add(getString(R.string.thursday_1Letter));
                break;
            case Calendar.SATURDAY:
                visualDays.add(getString(R.string.saturday_1Letter));
                visualDays.add(getString(R.string.sunday_1Letter));
                visualDays.add(getString(R.string.monday_1Letter));
                visualDays.add(getString(R.string.tuesday_1Letter));
                visualDays.add(getString(R.string.wednesday_1Letter));
                visualDays.add(getString(R.string.thursday_1Letter));
                visualDays.add(getString(R.string.friday_1Letter));
                break;
        }

        return visualDays;
    }


    @Override
    public void onDayClicked(String date) {
        // Passes the date string the selector reports straight to the presenter, which decides
        // what to load.
        this.presenter.onDayClicked(date);
    }


    @Override
    public void showActivityDetailsView(VitaminedActivity activity, boolean bookable, int type, int clubId) {
        // requireContext throws if the fragment is no longer attached when the presenter asks for
        // details.
        Actions.openActivityDetails(requireContext(), activity, bookable, type, clubId, false);
    }

    @Override
    public void showAgendarDialog(String text, int activityId, String date, String startTime) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The root is null because the dialog, not a parent view, supplies the container for this
        // layout.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_agendar, null);
        LinearLayout containerTitle = dialogView.findViewById(R.id.header_title_container);
        containerTitle.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        TextView messageText = dialogView.findViewById(R.id.tv_message);
        messageText.setText(text);
        Button always = dialogView.findViewById(R.id.btn_siempre);
        Button week = dialogView.findViewById(R.id.btn_semana);
        CustomTextView close = dialogView.findViewById(R.id.btn_cerrar);
        close.setBackgroundColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));

        builder.setView(dialogView);
        // The dialog must exist before the click handlers are set, because each lambda captures
        // alert in order to close it.
        AlertDialog alert = builder.create();

        alert.show();

        always.setOnClickListener((views)->{
            presenter.onAgendarAllways(activityId, date, startTime);
            alert.dismiss();
        });

        week.setOnClickListener((views)->{
            presenter.onAgendarWeek(activityId, date, startTime);
            alert.dismiss();
        });

        close.setOnClickListener((views)->
                alert.cancel());
    }

    @Override
    public void refreshActivities(List<VitaminedActivity> activities) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.activitiesBookedListView.setLayoutManager(layoutManager);
        this.activitiesBookedListView.setItemAnimator(new DefaultItemAnimator());
        if (activities == null){
            activitiesBookedListView.setAdapter(null);
        }
        else{
            MyScheduleAdapter adapter = new MyScheduleAdapter(getContext(), activities);

            adapter.setOnItemClickListener(new MyScheduleAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int activityId, String dateDDMMMYYYY, String timeHHMM, boolean buttonOnState) {
                    // Item taps pass the constant 1 as the last argument to the presenter, while
                    // bin taps pass -1.
                    presenter.onActivityClicked(activityId, dateDDMMMYYYY, timeHHMM, buttonOnState, 1);
                }

                @Override
                public void onPaperBinListener(int activityId, String dateDDMMMYYYY, String timeHHMM) {
                    presenter.onPaperBinClicked(activityId, dateDDMMMYYYY, timeHHMM, -1);
                }
            });

            this.activitiesBookedListView.setAdapter(adapter);
        }

    }

    /**
     * Returns null until onViewCreated has run.
     */
    public ActivitiesDaySelectorView getDaysSelectorView() {
        return this.daySelectorView;
    }

    public void showListView() {
        this.activitiesBookedListView.setVisibility(View.VISIBLE);
    }

    public void hideListView() {
        // GONE removes the list from the layout, so nearby views take its space instead of leaving
        // a blank area.
        this.activitiesBookedListView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // GONE hides the progress bar and frees its space in the layout.
        progressBar.setVisibility(View.GONE);
    }
}
