/*
 * Shows a seven-day selector starting today and, beneath it, a list of slots for the chosen day,
 * with all loading and decisions left to a presenter. The presenter is built in onCreate and gets
 * this fragment as its View, so it drives the screen through callbacks such as showSlots,
 * showProgress and showError. Day taps reach the fragment as onDayClicked and card taps come from
 * the adapter listener; both go straight to the presenter. Pause, resume and destroy are forwarded
 * to the presenter so it can track the screen's state. The presenter must exist before
 * onViewCreated runs, because the adapter is built from presenter.isShowEndSlot().
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.impl.SlotsRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.FitnessRoomInfoPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.FitnessRoomInfoPresenterImp;
import com.obveria.directedactivities.presentation.ui.adapters.SlotsAdapter;
import com.obveria.directedactivities.presentation.ui.customs.ActivitiesDaySelectorView;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.threading.MainThreadImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FitnessRoomInfoFragment extends Fragment implements ActivitiesDaySelectorView.ActivitiesDaySelectorClickListener, FitnessRoomInfoPresenter.View {
    private static final String TAG = FitnessRoomInfoFragment.class.getSimpleName();

    private LinearLayout mainContainer;
    private ActivitiesDaySelectorView daySelectorView;
    private ProgressBar progressBar;
    private RecyclerView rvSlots;
    /**
     * Created in onViewCreated; showSlots goes through it, so the presenter should not deliver
     * slots before the view exists.
     */
    private SlotsAdapter adapter;

    /**
     * Built once in onCreate and then reused by every lifecycle, click and view callback below.
     */
    private FitnessRoomInfoPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onViewCreated, which both rely on the presenter being set.
        createPresenterIfNecessary();
    }

    /**
     * The null check keeps a second onCreate on the same instance from replacing a presenter that
     * already has state.
     */
    private void createPresenterIfNecessary() {
        if(presenter == null) {
            presenter = new FitnessRoomInfoPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new SlotsRepositoryImp(getActivity()));
        }
    }

    /**
     * The club id is stored in the arguments under the "userClub" key, so it survives the fragment
     * being recreated.
     */
    public static FitnessRoomInfoFragment newInstance(int userClub) {
        FitnessRoomInfoFragment fitnessRoomInfoFragment = new FitnessRoomInfoFragment();

        Bundle args = new Bundle();
        args.putInt("userClub", userClub);
        fitnessRoomInfoFragment.setArguments(args);

        return fitnessRoomInfoFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle callback calls super first and then tells the presenter, keeping it in
        // step with the fragment.
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fitness_room_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(R.id.mainContainer);
        daySelectorView = view.findViewById(R.id.daySelector);
        progressBar = view.findViewById(R.id.progressBar);
        rvSlots = view.findViewById(R.id.rvSlots);

        //We set up the days of the week
        initializeDaySelectorView();

        // Whether each row shows an end time is fixed when the adapter is built; changing the
        // presenter's answer later does not affect this adapter.
        adapter = new SlotsAdapter(getActivity(), presenter.isShowEndSlot());
        rvSlots.setAdapter(adapter);

        // Taps on slot cards go only to the presenter, which decides whether to open the slot
        // through showSlotInfoView.
        adapter.setOnItemClickListener(slot -> presenter.onSlotCardClicked(slot));

    }

    public ActivitiesDaySelectorView getDaysSelectorView() {
        return daySelectorView;
    }

    /**
     * Both lists are built from today's date with the same rules, so position i in the labels
     * matches position i in the dates.
     */
    private void initializeDaySelectorView(){
        ArrayList<String> daySelectorVisualConfiguration = getDaySelectorVisualConfiguration();
        ArrayList<String> daySelectorDatesConfiguration = getDaySelectorDatesConfiguration();

        // The listener is set before the buttons are filled, so taps on freshly assigned dates
        // already reach onDayClicked.
        daySelectorView.setActivitiesDaySelectorClickListener(this);
        daySelectorView.assignDatesToButtons(daySelectorDatesConfiguration);
        daySelectorView.assignVisualDayToButtons(daySelectorVisualConfiguration);
    }

    /**
     * Method in charge of generating the days to be shown in the day selector view.
     * we start from today
     * @return current days and 6 days in advance
     */
    private ArrayList<String> getDaySelectorDatesConfiguration() {
        // The list holds seven strings: today first, then the next six days in order.
        ArrayList<String> result = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();

        // Only the day is zero-padded; the month is written as MONTH+1 with no padding, so day 5
        // of month index 2 comes out ending in "-3-05".
        String currentDay = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
        result.add(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, currentDay));

        // Calendar.add moves into the next month or year when needed, so a week that crosses a
        // month end still comes out in order.
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String shortDay = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
            result.add(String.format("%s-%s-%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, shortDay));
        }

        return result;
    }

    /**
     * Method in charge of generating the days to be shown in the day selector view.
     * we start from today
     * @return current days of week and 6 days in advance
     */
    private ArrayList<String> getDaySelectorVisualConfiguration() {
        // The switch rotates the week so that it starts on today's day of week; every DAY_OF_WEEK
        // value has a case, so the list always has seven letters.
        ArrayList<String> result = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                result.add(getString(R.string.monday_1Letter));
                result.add(getString(R.string.tuesday_1Letter));
                result.add(getString(R.string.wednesday_1Letter));
                result.add(getString(R.string.thursday_1Letter));
                result.add(getString(R.string.friday_1Letter));
                result.add(getString(R.string.saturday_1Letter));
                result.add(getString(R.string.sunday_1Letter));
                break;
            case Calendar.TUESDAY:
                result.add(getString(R.string.tuesday_1Letter));
                result.add(getString(R.string.wednesday_1Letter));
                result.add(getString(R.string.thursday_1Letter));
                result.add(getString(R.string.friday_1Letter));
                result.add(getString(R.string.saturday_1Letter));
                result.add(getString(R.string.sunday_1Letter));
                result.add(getString(R.string.monday_1Letter));
                break;
            case Calendar.WEDNESDAY:
                result.add(getString(R.string.wednesday_1Letter));
                result.add(getString(R.string.thursday_1Letter));
                result.add(getString(R.string.friday_1Letter));
                result.add(getString(R.string.saturday_1Letter));
                result.add(getString(R.string.sunday_1Letter));
                result.add(getString(R.string.monday_1Letter));
                result.add(getString(R.string.tuesday_1Letter));
                break;
            case Calendar.THURSDAY:
                result.add(getString(R.string.thursday_1Letter));
                result.add(getString(R.string.friday_1Letter));
                result.add(getString(R.string.saturday_1Letter));
                result.add(getString(R.string.sunday_1Letter));
                result.add(getString(R.string.monday_1Letter));
                result.add(getString(R.string.tuesday_1Letter));
                result.add(getString(R.string.wednesday_1Letter));
                break;
            case Calendar.FRIDAY:
                result.add(getString(R.string.friday_1Letter));
                result.add(getString(R.string.saturday_1Letter));
                result.add(getString(R.string.sunday_1Letter));
                result.add(getString(R.string.monday_1Letter));
                result.add(getString(R.string.tuesday_1Letter));
                result.add(getString(R.string.wednesday_1Letter));
                result.add(getString(R.string.thursday_1Letter));
                break;
            case Calendar.SATURDAY:
                result.add(getString(R.string.saturday_1Letter));
                result.add(getString(R.string.sunday_1Letter));
                result.add(getString(R.string.monday_1Letter));
                result.add(getString(R.string.tuesday_1Letter));
                result.add(getString(R.string.wednesday_1Letter));
                result.add(getString(R.string.thursday_1Letter));
                result.add(getString(R.string.friday_1Letter));
                break;
            case Calendar.SUNDAY:
                result.add(getString(R.string.sunday_1Letter));
                result.add(getString(R.string.monday_1Letter));
                result.add(getString(R.string.tuesday_1Letter));
                result.add(getString(R.string.wednesday_1Letter));
                result.add(getString(R.string.thursday_1Letter));
                result.add(getString(R.string.friday_1Letter));
                result.add(getString(R.string.saturday_1Letter));
                break;
        }

        return result;
    }

    @Override
    public void showSlots(List<Slot> slots) {
        // The list is handed to the adapter as it is; any filtering for the selected day happens
        // before this call.
        adapter.refresh(slots);
    }

    @Override
    public void showSlotInfoView(Slot slot, int userClub) {
        // The parent fragment is cast to FitnessRoomFragment, so this screen has to be nested
        // inside that fragment.
        Actions.openSlot((FitnessRoomFragment) getParentFragment(), slot, userClub);
    }

    @Override
    public void showError(String message) {
        // Each error opens a new dialog with the shared "information" title, so several errors in
        // a row stack up several dialogs.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle(getString(com.obveria.share.R.string.information));
        customDialog.setMessage(message);
        customDialog.show();
    }

    @Override
    public void showListView() {
        rvSlots.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListView() {
        rvSlots.setVisibility(View.GONE);
    }

    @Override
    public void onDayClicked(String date) {
        // The date string received is one of the "year-month-day" strings from
        // getDaySelectorDatesConfiguration.
        presenter.onDayClicked(date);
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
