/*
 * Shows the sessions of one program level: a header with the program name and duration in weeks,
 * and a vertical list of sessions. newInstance stores the ProgramLevel as JSON in the fragment
 * arguments under "program". The presenter, built with a language repository, receives the pause,
 * resume and destroy calls and pushes data back through getProgramLevel. A tapped session row
 * comes back through onItemClicked, goes to the presenter, and returns as showWorkoutProgram,
 * which opens the workout screen.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralleno.coredata.data.models.Exercise;
import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.api.domain.model.ProgramWorkouts;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.presentation.presenters.ProgramsLevelPresenter;
import com.obveria.workouts.presentation.presenters.impl.ProgramsLevelPresenterImp;
import com.obveria.workouts.presentation.ui.adapters.ProgramsLevelAdapter;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class ProgramsLevelFragment extends Fragment implements ProgramsLevelPresenter.View, ProgramsLevelAdapter.ItemClickListener {
    private RecyclerView rvWorkouts;
    private CustomTextView ivIcon;
    private TextView tvProgram, tvDuration;
    private LinearLayout lnHeader;
    private RelativeLayout mainContainer;

    private ProgramsLevelPresenter presenter;
    private ProgramsLevelAdapter adapter;
    private ProgressBar progressBar;

    public ProgramsLevelFragment() {
    }

    /**
     * The level is stored as a Gson JSON string in the arguments Bundle, so it is kept when the
     * system recreates the fragment; any reader must parse it back with ProgramLevel.class.
     */
    public static ProgramsLevelFragment newInstance(ProgramLevel programLevel) {
        ProgramsLevelFragment fragment = new ProgramsLevelFragment();
        Bundle args = new Bundle();
        args.putString("program", new Gson().toJson(programLevel, ProgramLevel.class));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenterIfNecessary();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void createPresenterIfNecessary() {
        // The null check keeps one presenter per fragment instance; it needs the activity as its
        // context, so it is created in onCreate.
        if (presenter == null) {
            presenter = new ProgramsLevelPresenterImp(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
                    new LanguageRepositoryImp(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_programs_level, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(R.id.container);
        lnHeader = view.findViewById(R.id.lnHeader);
        tvProgram = view.findViewById(R.id.tvProgram);
        ivIcon = view.findViewById(R.id.ivIcon);
        tvDuration = view.findViewById(R.id.tvDuration);

        rvWorkouts = view.findViewById(R.id.rvWorkouts);
        progressBar = view.findViewById(R.id.progressBar);

        // A vertical LinearLayoutManager is required; without a layout manager the RecyclerView
        // would display no rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvWorkouts.setLayoutManager(layoutManager);
        rvWorkouts.setItemAnimator(new DefaultItemAnimator());
        // The fragment itself is the click listener, so row taps arrive in onItemClicked below.
        adapter = new ProgramsLevelAdapter(getActivity(),this);
        rvWorkouts.setAdapter(adapter);

        // The icon is a text-based view, so tinting it with the app color is done with
        // setTextColor.
        ivIcon.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
    }

    @Override
    public void getProgramLevel(ProgramLevel programWorkouts) {
        // The header and the list are updated only when there is at least one session; otherwise
        // the header is hidden and the adapter is not refreshed, so earlier rows stay.
        if (programWorkouts != null && programWorkouts.getSessions() != null && programWorkouts.getSessions().size() > 0) {
            // The first session supplies the header values for the whole level.
            ProgramWorkouts workout = programWorkouts.getSessions().get(0);
            lnHeader.setVisibility(View.VISIBLE);

            tvProgram.setVisibility(workout.getProgramName() != null && !workout.getProgramName().equals("") ? View.VISIBLE : View.GONE);
            tvProgram.setText(workout.getProgramName() != null && !workout.getProgramName().equals("") ? workout.getProgramName() : "");
            // Visibility follows the getDuration string, while the text follows the numeric
            // getProgramDuration. For example, 3 gives the count plus the capitalized "weeks"
            // string, 1 gives the count plus the capitalized "week" string, and 0 gives empty
            // text.
            tvDuration.setVisibility(workout.getDuration() != null && !workout.getDuration().equals("") ? View.VISIBLE : View.GONE);
            tvDuration.setText(workout.getProgramDuration() > 0 ? workout.getProgramDuration() > 1 ? String.format("%s %s", workout.getProgramDuration(), Utils.capFirstLetter(getString(R.string.weeks))) : String.format("%s %s", workout.getProgramDuration(), Utils.capFirstLetter(getString(com.obveria.share.R.string.week))) : "");
            // The icon appears only for a positive numeric duration, independent of the duration
            // text's visibility.
            ivIcon.setVisibility(workout.getProgramDuration() > 0 ? View.VISIBLE : View.GONE);

            adapter.refresh(programWorkouts.getSessions());
        } else {
            lnHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void goBack() {
        Actions.openPrograms(this);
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
    public void showMessageError(String message) {
        // The Snackbar is anchored to the root container so it appears over this screen.
        Snackbar.make(mainContainer, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showWorkoutProgram(int idSesion, String name, Summary summary, List<Exercise> exercises) {
        // The presenter resolves the clicked session into id, name, summary and exercises; they
        // are passed on with the fixed value 1 and the tag string.
        Actions.openProgramWorkoutsLibrary(this, summary, idSesion, 1, exercises, name, "entrenamiento_vivagym");
    }

    @Override
    public void onItemClicked(ProgramWorkouts workouts) {
        presenter.onProgramWorkoutClicked(workouts);
    }
}
