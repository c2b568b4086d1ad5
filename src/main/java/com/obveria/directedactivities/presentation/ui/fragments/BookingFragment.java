/*
 * Shows the user's booked activities in two lists, upcoming and past, driven by a presenter that
 * receives this fragment as its view. onCreate builds the presenter from the "userClub" argument
 * stored by newInstance, onViewCreated binds the views and adapters, and onResume and onPause
 * forward to the presenter's resume and pause. The presenter calls back through the View methods
 * to toggle the progress bar, fill both adapters through refreshActivities, show an information
 * dialog or open an activity's details. Only the upcoming list reacts to taps.
 */
package com.obveria.directedactivities.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.api.domain.repository.impl.CentersRepositoryImp;
import com.obveria.directedactivities.Actions;
import com.obveria.directedactivities.R;
import com.obveria.directedactivities.domain.repository.impl.ActivitiesRepositoryImp;
import com.obveria.directedactivities.presentation.presenters.BookingViewPresenter;
import com.obveria.directedactivities.presentation.presenters.impl.BookingViewPresenterImp;
import com.obveria.directedactivities.presentation.ui.adapters.ActivitiesBookingAdapter;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.SharedRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.FullRecyclerView;
import com.obveria.share.threading.MainThreadImpl;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class BookingFragment extends Fragment implements BookingViewPresenter.View{

    private static final String TAG = "BookingFragment";
    private BookingViewPresenter presenter;
    private FullRecyclerView activitiesBookedNextListView;
    private FullRecyclerView activitiesBookedPastListView;
    private ProgressBar progressBar;
    private ActivitiesBookingAdapter adapterNext;
    private ActivitiesBookingAdapter adapterPast;
    private TextView tvPast;
    private TextView tvNext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built before any view exists, so its view callbacks must not touch
        // widgets until onViewCreated has run. getArguments() is null unless arguments were set,
        // as newInstance does, so creating this fragment any other way fails here; a Bundle
        // without the key gives getInt's default of 0.
        presenter = new BookingViewPresenterImp(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                getArguments().getInt("userClub"),
                new ActivitiesRepositoryImp(getActivity()),
                new LanguageRepositoryImp(getActivity()),
                new CentersRepositoryImp(getActivity()),
                new SharedRepositoryImp(getActivity()));
    }

    /**
     * Stores the club id under the same "userClub" key that onCreate reads. Fragment arguments are
     * restored when the system recreates the fragment, so the id survives that.
     */
    public static BookingFragment newInstance(int userClub) {

        BookingFragment bookingFragment = new BookingFragment();
        Bundle args = new Bundle();
        args.putInt("userClub", userClub);
        bookingFragment.setArguments(args);
        return bookingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activities_reservated, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPast = (TextView) view.findViewById(R.id.tvPast);
        tvNext = (TextView) view.findViewById(R.id.tvNext);
        activitiesBookedNextListView = (FullRecyclerView) view.findViewById(R.id.activities_next);
        activitiesBookedPastListView = (FullRecyclerView) view.findViewById(R.id.activities_past);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Both section headers take the app's theme color from the theme repository, read through
        // requireContext(), which is valid once the view exists.
        tvNext.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));
        tvPast.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(requireContext()));


        // The second argument is true for the upcoming adapter and false for the past one; each
        // adapter fills one list.
        adapterNext = new ActivitiesBookingAdapter(getActivity(),true);
        adapterPast = new ActivitiesBookingAdapter(getActivity(),false);

        activitiesBookedNextListView.setLayoutManager(new LinearLayoutManager(getContext()));
        activitiesBookedNextListView.setItemAnimator(new DefaultItemAnimator());

        activitiesBookedPastListView.setLayoutManager(new LinearLayoutManager(getContext()));
        activitiesBookedPastListView.setItemAnimator(new DefaultItemAnimator());



        // In the upcoming list, a tap on an item forwards the id, date and start time to the
        // presenter with true and the fixed value 2. A tap on the bin icon forwards the same three
        // values with the fixed value 0.
        adapterNext.setOnItemClickListener(new ActivitiesBookingAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int id, String date, String startTime) {
                presenter.onActivityClicked(id, date, startTime, true,2);
            }

            @Override
            public void onPaperBinListener(int id, String date, String startTime) {
                presenter.onPaperBinClicked(id, date, startTime,0);
            }
        });

        // Both callbacks are empty, so taps on items or bin icons in the past list have no effect.
        adapterPast.setOnItemClickListener(new ActivitiesBookingAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int id, String date, String startTime) {

            }

            @Override
            public void onPaperBinListener(int id, String date, String startTime) {

            }
        });

        // Adapters are attached last, after their layout managers and listeners are in place.
        activitiesBookedNextListView.setAdapter(adapterNext);
        activitiesBookedPastListView.setAdapter(adapterPast);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each pause is forwarded so the presenter's pause and resume calls stay paired with the
        // fragment's lifecycle.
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


    /**
     * The lists and their headers are shown and hidden together; GONE also removes the space they
     * take in the layout.
     */
    public void showListView() {
        activitiesBookedNextListView.setVisibility(View.VISIBLE);
        activitiesBookedPastListView.setVisibility(View.VISIBLE);
        tvPast.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.VISIBLE);
    }

    public void hideListView() {
        activitiesBookedNextListView.setVisibility(View.GONE);
        activitiesBookedPastListView.setVisibility(View.GONE);
        tvPast.setVisibility(View.GONE);
        tvNext.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // A new dialog is built on every call, titled with the shared "information" string, so
        // repeated messages open separate dialogs.
        CustomDialog noSlotsDialog = new CustomDialog(this.getActivity());
        noSlotsDialog.setTitle(getString(com.obveria.share.R.string.information));
        noSlotsDialog.setMessage(message);
        noSlotsDialog.show();
    }

    @Override
    public void showActivityDetailsView(VitaminedActivity activity, boolean bookable, int type, int clubId) {
        // Passes the presenter's values straight through and adds a fixed false as the last
        // argument.
        Actions.openActivityDetails(this.requireContext(), activity, bookable, type, clubId, false);
    }

    @Override
    public void refreshActivities(List<VitaminedActivity> rutinesNext, List<VitaminedActivity> rutinesPast) {
        // Each list gets its own collection, upcoming first and past second, matching the
        // parameter order.
        adapterNext.refresh(rutinesNext);
        adapterPast.refresh(rutinesPast);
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
