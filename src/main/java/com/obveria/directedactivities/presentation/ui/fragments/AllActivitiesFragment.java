/*
 * Screen that lists activities for one club over the next seven days. The fragment builds its
 * presenter in onCreate from the club id in its arguments and forwards resume and pause to it.
 * Once its view exists, it fills the day selector with seven dates starting today and their
 * one-letter day labels. Taps on a day or on a list item go to the presenter, which drives the
 * screen back through the View callbacks: the progress bar, the list of activities and the opening
 * of an activity's details.
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.AllActivitiesViewPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.AllActivitiesViewPresenterImp;
import com.obveria.directedactivities.presentation.ui.adapters.ActivitiesAdapter;
import com.obveria.directedactivities.presentation.ui.customs.ActivitiesDaySelectorView;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.SharedRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AllActivitiesFragment extends Fragment implements ActivitiesDaySelectorView.ActivitiesDaySelectorClickListener, AllActivitiesViewPresenter.View {

    private static final String TAG = AllActivitiesFragment.class.getSimpleName();
    /* views */
    private ActivitiesDaySelectorView daySelectorView;
    private ProgressBar progressBar;
    private RecyclerView activitiesListView;

    /* model */
    protected AllActivitiesViewPresenter presenter;

    public AllActivitiesFragment(){}

    /**
     * Stores the club id under the key that onCreate reads; a fragment made only with the empty
     * constructor has no arguments, so getArguments() returns null there.
     */
    public static AllActivitiesFragment newInstance(int club) {

        AllActivitiesFragment fragment = new AllActivitiesFragment();
        Bundle args = new Bundle();
        args.putInt("userClub", club);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The presenter is created before any view exists, so it is ready by the time onViewCreated
     * and onResume run. It receives the thread executor, the main-thread handle, this fragment as
     * its View and four repositories built on the hosting activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        //create presenter
        this.presenter = new AllActivitiesViewPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
                getArguments().getInt("userClub"),
                new ActivitiesRepositoryImp(getActivity()),
                new CentersRepositoryImp(getActivity()),
                new SharedRepositoryImp(getActivity()),
                new LanguageRepositoryImp(getActivity()));
    }

    @Override
    public void onPause(){
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        presenter.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        daySelectorView = (ActivitiesDaySelectorView) view.findViewById(R.id.day_selector);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        activitiesListView = (RecyclerView) view.findViewById(R.id.activities_list);

        // The selector is configured only here, once per created view.
        initializeDaySelectorView();
    }
    private void initializeDaySelectorView(){

        // Labels and dates come from separate Calendar instances that both start at the current
        // day, so index i of each list refers to the same day.
        ArrayList<String> daysOfWeek = getDaySelectorVisualConfiguration();
        ArrayList<String> datesOfWeek = getDaySelectorDatesConfiguration();

        daySelectorView.setActivitiesDaySelectorClickListener(this);
        daySelectorView.assignDatesToButtons(datesOfWeek);
        daySelectorView.assignVisualDayToButtons(daysOfWeek);
    }

    private ArrayList<String> getDaySelectorDatesConfiguration(){
        Calendar calendar = Calendar.getInstance();

        ArrayList<String> daysList = new ArrayList<>();

        // The day of month is zero-padded to two digits but the month is not, so month 3, day 5
        // yields year-3-05; each of the seven strings follows this same pattern.
        String day = calendar.get(Calendar.DAY_OF_MONTH)<10 ? "0"+calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String value = String.format("%s-%s-%s",calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH)+1, day);

        daysList.add(value);

        for(int i = 0; i < 6; i++){
            // Each pass moves one day forward, so the list ends with seven consecutive dates,
            // today first; Calendar carries month and year over by itself.
            calendar.add(Calendar.DATE, 1);
            String day_ = calendar.get(Calendar.DAY_OF_MONTH)<10 ? "0"+calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String value_ = String.format("%s-%s-%s",calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH)+1, day_);
            daysList.add(value_);
        }

        return daysList;
    }

    private ArrayList<String> getDaySelectorVisualConfiguration(){
        ArrayList<String> daysList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from 1 for Sunday, which matches index 0 of the array below. On a
        // Wednesday (4) the start index is 3, so labels run Wednesday through Saturday and then
        // wrap through the modulo to Sunday, Monday and Tuesday.
        int startIndex = dayOfWeek - 1;


        int[] days = new int[]{R.string.sunday_1Letter, R.string.monday_1Letter, R.string.tuesday_1Letter, R.string.wednesday_1Letter, R.string.thursday_1Letter, R.string.friday_1Letter, R.string.saturday_1Letter};

        for(int i = 0; i < days.length; i++){
            int index = (startIndex + i) % 7;
            daysList.add(getString(days[index]));
        }
        return daysList;
    }

    @Override
    public void onDayClicked(String date) {
        presenter.onDayClicked(date);
    }


    @Override
    public void refreshActivities(List<VitaminedActivity> itemList) {
        // Every refresh creates a new layout manager and a new adapter over the given list instead
        // of updating the existing ones.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());

        activitiesListView.setLayoutManager(linearLayout);
        activitiesListView.setItemAnimator(new DefaultItemAnimator());


        ActivitiesAdapter adapter = new ActivitiesAdapter(getContext(), itemList);

        adapter.setOnItemClickListener((activityId, date, startTime, bookable) -> {
            // The trailing 0 is passed as the last argument for every item in this list.
            presenter.onActivityClicked(activityId, date, startTime, bookable, 0);
        });

        activitiesListView.setAdapter(adapter);


    }

    public ActivitiesDaySelectorView getDaysSelectorView(){
        return daySelectorView;
    }

    /**
     * GONE is used here and in hideListView, so a hidden list takes no layout space.
     */
    public void showListView() {
        activitiesListView.setVisibility(View.VISIBLE);
    }

    public void hideListView() {
        activitiesListView.setVisibility(View.GONE);
    }

    @Override
    public void showActivityDetailsView(VitaminedActivity activity, boolean bookable, int type, int clubId) {

        // Logs the activity's identifying fields, then opens the detail screen through Actions
        // with false as the final flag.
        Log.d(TAG, "showActivityDetailsView: ACTIVITY ID: " + activity.getId());
        Log.d(TAG, "showActivityDetailsView: ACTIVITY DATE: " + activity.getDate());
        Log.d(TAG, "showActivityDetailsView: ACTIVITY START TIME: " + activity.getStartTime());
        Log.d(TAG, "showActivityDetailsView: ACTIVITY BOOKED: " + activity.isBooked());

        Actions.openActivityDetails(requireContext(), activity, bookable, type, clubId, false);
    }


    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
