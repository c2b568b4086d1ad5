/*
 * Shows one slot in detail: a header with its hour range and date, and a list of slots that can be
 * booked or cancelled. A presenter built in onCreate does the work; it gets the user's actions
 * from the adapter listener and answers through View callbacks. Those callbacks update single rows
 * (bookSlot, cancelBookSlot), open a BookingDialog or a message dialog, and toggle the progress
 * bar and content. Back presses are handed to the presenter, and it navigates away through goBack.
 * The club id and the serialized slot are stored in the arguments by newInstance.
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.impl.SlotsRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.FitnessRoomInfoSlotPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.FitnessRoomInfoSlotPresenterImp;
import com.obveria.directedactivities.presentation.ui.adapters.SlotsInfoAdapter;
import com.obveria.directedactivities.presentation.ui.customs.BookingDialog;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.SharedRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.Calendar;
import java.util.List;

public class FitnessRoomInfoSlotFragment extends Fragment implements FitnessRoomInfoSlotPresenter.View, IOnBackPressed {
    private static final String TAG = FitnessRoomInfoSlotFragment.class.getSimpleName();

    private RelativeLayout mainContainer;

    private LinearLayout lnContent;
    private ProgressBar progressBar;
    private TextView tvHour;
    private TextView tvDate;

    private RecyclerView rvSlots;
    /**
     * Built in onViewCreated, so showSlots, bookSlot and cancelBookSlot need the view to exist
     * first.
     */
    private SlotsInfoAdapter adapter;

    private FitnessRoomInfoSlotPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    /**
     * Also passes a shared repository besides the slots repository; the null check keeps one
     * presenter per fragment instance.
     */
    private void createPresenterIfNecessary() {
        if(presenter == null) {
            presenter = new FitnessRoomInfoSlotPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new SlotsRepositoryImp(getActivity()),
                    new SharedRepositoryImp(getActivity()));
        }
    }

    public static FitnessRoomInfoSlotFragment newInstance(int userClub, Slot slot) {
        FitnessRoomInfoSlotFragment fragment = new FitnessRoomInfoSlotFragment();

        Bundle args = new Bundle();
        args.putInt("userClub", userClub);
        // The Slot is stored as a Serializable, so it has to stay serializable for the arguments
        // to be saved and restored.
        args.putSerializable("slot", slot);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fitness_room_info_slots, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(R.id.mainContainer);
        progressBar = view.findViewById(R.id.progressBar);
        lnContent = view.findViewById(R.id.lnContent);
        rvSlots = view.findViewById(R.id.rvSlots);
        tvHour = view.findViewById(R.id.tvHour);
        tvDate = view.findViewById(R.id.tvDate);

        // Whether end dates are shown is read from the presenter once, when the adapter is built.
        adapter = new SlotsInfoAdapter(getActivity(), presenter.isShowEndDateSlot());
        rvSlots.setAdapter(adapter);
        // The hour text takes the app's theme colour, which is read from the current context.
        tvHour.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));

        // Both row actions only forward the slot; the presenter decides the result and reports
        // back through bookSlot or cancelBookSlot.
        adapter.setOnItemClickListener(new SlotsInfoAdapter.OnItemClickListener() {
            @Override
            public void onBookSlot(Slot slot) {
                presenter.onBookSlot(slot);
            }

            @Override
            public void onCancelBookSlot(Slot slot) {
                presenter.onCancelBookSlot(slot);
            }
        });
    }

    @Override
    public void showBookingDialog(Slot slot) {
        // The presenter may call back after the fragment has left its activity; with no activity
        // there is no context for the dialog, so nothing is shown.
        if(getActivity() != null) {
            //Open booking dialog
            BookingDialog dialog = new BookingDialog(getActivity(), slot);
            dialog.show();
        }
    }

    @Override
    public void showHeader(Slot slot) {
        // Two separate calendars are filled from the same start string, so adding an hour to the
        // end time leaves the start time unchanged.
        Calendar calendarDateStarts = Calendar.getInstance();
        Calendar calendarDateEnds = Calendar.getInstance();
        // When the slot has no start date, the header keeps whatever text it already had.
        if(slot.getDateStart() != null) {
            calendarDateStarts.setTime(Utils.getDatetime(slot.getDateStart()));
            calendarDateEnds.setTime(Utils.getDatetime(slot.getDateStart()));
            // The end time is always start plus one hour, whatever the slot's own end time is. For
            // example, 09:30 gives "09:30 - 10:30", and 23:30 rolls over to "00:30".
            calendarDateEnds.add(Calendar.HOUR, 1);

            String startDate = String.format("%02d:%02d", calendarDateStarts.get(Calendar.HOUR_OF_DAY), calendarDateStarts.get(Calendar.MINUTE));
            String endDate = String.format("%02d:%02d", calendarDateEnds.get(Calendar.HOUR_OF_DAY), calendarDateEnds.get(Calendar.MINUTE));


            tvHour.setText(String.format("%s - %s", startDate, endDate));
            // The date line comes from the start time only; it is formatted through Utils.getDate
            // and then Utils.getDateFormat3.
            tvDate.setText(Utils.getDateFormat3(Utils.getDate(calendarDateStarts.getTime())));
        }
    }

    @Override
    public void showSlots(List<Slot> slots) {
        adapter.refresh(slots);
    }

    @Override
    public void showListView() {
        // Shows or hides the whole content block (header and list) rather than only the list.
        lnContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListView() {
        lnContent.setVisibility(View.GONE);
    }

    @Override
    public void bookSlot(Slot slot) {
        // Only the matching slot's booking state is changed in the adapter; the rest of the list
        // is kept as it is.
        adapter.refreshBook(slot, true);
    }

    @Override
    public void cancelBookSlot(Slot slot) {
        adapter.refreshBook(slot, false);
    }

    @Override
    public void goBack() {
        Actions.openMenuHours(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Same guard as the booking dialog, for messages that arrive after the fragment has left
        // its activity.
        if(getActivity() != null) {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setTitle(getString(com.obveria.share.R.string.information));
            customDialog.setMessage(message);
            customDialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true after handing the press to the presenter, so callers treat the back
        // press as consumed; the presenter leaves the screen through goBack.
        presenter.onBackPressed();
        return true;
    }
}
