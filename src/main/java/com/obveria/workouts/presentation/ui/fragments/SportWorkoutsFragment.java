/*
 * Shows one week of sport workouts as an expandable list, with a header that holds the user's
 * goal, the current cycle name and a duration worked out from the plan's start and end dates. The
 * fragment is a passive view: its presenter is built once in onCreate, and every tap (day, check
 * mark, exercise, next or previous week, cycle label or icon, back) is forwarded to it. The
 * presenter answers through the show, expand, collapse and check methods below, which write into
 * views bound in onViewCreated. The presenter is paused, resumed and destroyed in step with the
 * fragment's lifecycle.
 */
package com.obveria.workouts.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ralleno.coredata.data.models.Exercise;
import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.share.IOnBackPressed;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomDialog;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.Actions;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.repository.impl.SportWorkoutsRepositoryImp;
import com.obveria.workouts.presentation.presenters.SportWorkoutsPresenter;
import com.obveria.workouts.presentation.presenters.impl.SportWorkoutsPresenterImpl;
import com.obveria.workouts.presentation.ui.adapters.SportWorkoutsAdapter;
import com.obveria.workouts.presentation.ui.customs.CycleDialog;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.Date;
import java.util.List;

public class SportWorkoutsFragment extends Fragment implements SportWorkoutsPresenter.View, IOnBackPressed {

    private RelativeLayout mainContainer;
    private ProgressBar progressBar;

    private TextView tvObjetive;
    private TextView tvProgram;
    private TextView tvDuration;
    private TextView tvCurrentDate;
    private LinearLayout lnHeader;
    private RelativeLayout rlDetails;
    private CustomTextView ivIcon;
    private CustomTextView icProgram;

    private ExpandableListView lvWorkouts;

    /**
     * Null until onCreate; the lifecycle methods and click lambdas below dereference it without a
     * check, so they rely on onCreate having run first.
     */
    private SportWorkoutsPresenter presenter;
    /**
     * Created anew each time the view is created, so a recreated view starts empty until showWeek
     * is called again.
     */
    private SportWorkoutsAdapter adapter;

    public static SportWorkoutsFragment newInstance() {
        return new SportWorkoutsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so the presenter must not touch view fields until
        // onViewCreated has bound them.
        createPresenterIfNecessary();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    /**
     * The null guard keeps one presenter per fragment instance. The repositories are built from
     * getActivity(), which is attached when onCreate runs.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new SportWorkoutsPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    new ProfileRepositoryImp(getActivity()),
                    new LanguageRepositoryImp(getActivity()),
                    new ThemeRepositoryImp(getActivity()),
                    new SportWorkoutsRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_workouts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mainContainer = (RelativeLayout) view.findViewById(R.id.fragment);

        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        this.lnHeader = (LinearLayout) view.findViewById(R.id.lnHeader);
        this.rlDetails = (RelativeLayout) view.findViewById(R.id.rlDetails);
        this.tvObjetive = (TextView) view.findViewById(R.id.tvObjetive);
        this.tvProgram = (TextView) view.findViewById(R.id.tvProgram);
        this.ivIcon = (CustomTextView) view.findViewById(R.id.ivIcon);
        this.icProgram = (CustomTextView) view.findViewById(R.id.icProgram);
        this.tvDuration = (TextView) view.findViewById(R.id.tvDuration);
        this.tvCurrentDate = (TextView) view.findViewById(R.id.tvCurrentDate);
        this.lvWorkouts = (ExpandableListView) view.findViewById(R.id.lvWorkoutsExercise);
        this.adapter = new SportWorkoutsAdapter(getActivity());
        this.lvWorkouts.setAdapter(this.adapter);

        // The duration icon and the program icon are both tinted with the app theme color.
        this.ivIcon.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        this.icProgram.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));

        // Bridges adapter callbacks to the presenter, passing group positions, ids and dates
        // through unchanged.
        this.adapter.setOnDayClickListener(new SportWorkoutsAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int groupPosition) {
                presenter.onDayClicked(groupPosition);
            }

            @Override
            public void onCheckClick(boolean isPastDate, int workoutId) {
                presenter.onCheckClick(isPastDate, workoutId);
            }

            @Override
            public void onExerciseClick(int exerciseId, int workoutId, String workoutDate) {
                presenter.onExerciseClick(exerciseId, workoutId, workoutDate);
            }
        });

        View nextBtn = view.findViewById(R.id.nextBtn);
        View previousBtn = view.findViewById(R.id.previousBtn);
        // The buttons only notify the presenter; the shifted week comes back through showWeek.
        nextBtn.setOnClickListener(v -> presenter.onNextWeekButtonClicked());
        previousBtn.setOnClickListener(v -> presenter.onPreviusButtonClicked());

        // The cycle name and its icon both trigger the same presenter action.
        tvProgram.setOnClickListener(v -> presenter.onCycleClicked());
        icProgram.setOnClickListener(v -> presenter.onCycleClicked());
    }


    @Override
    public void showProgress() {
        // The details block is hidden while loading, so stale header data is not shown next to the
        // spinner.
        rlDetails.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
        rlDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSummary(SportWorkoutsSummary sportWorkoutsSummary, SportCycle cycle) {
        // The goal is shown only when it is non-null and non-empty; otherwise its row is hidden.
        if (sportWorkoutsSummary != null && sportWorkoutsSummary.getGoal() != null && !sportWorkoutsSummary.getGoal().equals("")) {
            this.tvObjetive.setText(sportWorkoutsSummary.getGoal());
            this.tvObjetive.setVisibility(View.VISIBLE);
        } else
            this.tvObjetive.setVisibility(View.GONE);

        // The program label and its icon are always shown or hidden together.
        if (cycle != null && !cycle.getName().equals("")) {
            this.icProgram.setVisibility(View.VISIBLE);
            this.tvProgram.setText(cycle.getName());
            this.tvProgram.setVisibility(View.VISIBLE);
        } else {
            this.tvProgram.setVisibility(View.GONE);
            this.icProgram.setVisibility(View.GONE);
        }

        // A duration needs both dates; if either is missing, the icon and text are hidden.
        if (sportWorkoutsSummary != null && sportWorkoutsSummary.getEndDate() != null && sportWorkoutsSummary.getStartDate() != null) {
            Date dateStart = Utils.getDate(sportWorkoutsSummary.getStartDate());
            Date dateFinish = Utils.getDate(sportWorkoutsSummary.getEndDate());

            // Today's date goes through the same string-to-Date conversion as the plan dates, so
            // the comparison is on equal terms.
            Date currentDate = Utils.getDate(Utils.getCurrentDate());


            // Once today is past the end date, the text is "0" plus the lower-cased days word.
            // Otherwise it shows the span from the start date to the end date.
            if (currentDate.after(dateFinish))
                this.tvDuration.setText(String.format("0 %s", getString(com.obveria.share.R.string.days).toLowerCase()));
            else {
                // [0] = days, [1] = months, [2] = years
                int[] days = Utils.getDateDifferenceInDDMMYYYY(dateStart, dateFinish);
                // The largest non-zero unit decides the format. Each unit word is plural only when
                // its count is above 1, so 0 and 1 take the singular; it is lower-cased, then its
                // first letter capitalised. Example: {5, 2, 1} gives "1 Year 2 Months 5 Days", and
                // {1, 3, 0} gives "3 Months 1 Day", if the resources hold those words.
                if ((days[2]) > 0)
                    this.tvDuration.setText(String.format("%s %s %s %s %s %s", days[2], Utils.capFirstLetter(getString((days[2]) > 1 ? com.obveria.share.R.string.years : com.obveria.share.R.string.year).toLowerCase()),
                            days[1], Utils.capFirstLetter(getString((days[1]) > 1 ? com.obveria.share.R.string.months : com.obveria.share.R.string.month).toLowerCase()),
                            days[0], Utils.capFirstLetter(getString((days[0]) > 1 ? com.obveria.share.R.string.days : com.obveria.share.R.string.day).toLowerCase())));
                else if ((days[1]) > 0)
                    this.tvDuration.setText(String.format("%s %s %s %s", days[1], Utils.capFirstLetter(getString((days[1]) > 1 ? com.obveria.share.R.string.months : com.obveria.share.R.string.month).toLowerCase()),
                            days[0], Utils.capFirstLetter(getString((days[0]) > 1 ? com.obveria.share.R.string.days : com.obveria.share.R.string.day).toLowerCase())));
                else
                    this.tvDuration.setText(String.format("%s %s", days[0], Utils.capFirstLetter(getString((days[0]) > 1 ? com.obveria.share.R.string.days : com.obveria.share.R.string.day).toLowerCase())));
            }
            this.ivIcon.setVisibility(View.VISIBLE);
            this.tvDuration.setVisibility(View.VISIBLE);
        } else {
            this.ivIcon.setVisibility(View.GONE);
            this.tvDuration.setVisibility(View.GONE);
        }

        // The header is hidden only when a summary exists and its goal and both dates are all
        // null. A null summary, or an empty but non-null goal, leaves the header visible.
        if (sportWorkoutsSummary != null && (sportWorkoutsSummary.getEndDate() == null && sportWorkoutsSummary.getStartDate() == null && sportWorkoutsSummary.getGoal() == null)) {
            this.lnHeader.setVisibility(View.GONE);
        } else
            this.lnHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeek(String currentDate, List<SportWorkout> workouts) {
        // If the date or the list is null, the call is ignored and the previous week stays on
        // screen.
        if (workouts != null && currentDate != null) {
            this.tvCurrentDate.setText(currentDate);
            this.adapter.refresh(workouts);
        }
    }

    @Override
    public void showError(String error) {
        // The Snackbar is anchored to the root container bound in onViewCreated.
        Snackbar.make(mainContainer, error, Snackbar.LENGTH_LONG).show();
    }


    @Override
    public void expandOrCollapseGroup(int groupPosition) {
        // Toggles the day based on its current expanded state.
        if (lvWorkouts.isGroupExpanded(groupPosition))
            lvWorkouts.collapseGroup(groupPosition);
        else
            lvWorkouts.expandGroup(groupPosition);
    }

    @Override
    public void collapseGroup(int position) {
        this.lvWorkouts.collapseGroup(position);
    }

    @Override
    public void expandGroup(int position) {
        this.lvWorkouts.expandGroup(position);
    }

    @Override
    public void checkSportWorkout(int position) {
        // Forwards the position to the adapter, which marks that workout as checked.
        adapter.chekWorkout(position);
    }

    @Override
    public void showCyclesView(List<SportCycle> cycles, SportCycle userCycle) {
        // A new dialog is built on each call, from the full cycle list and the user's current
        // cycle.
        CycleDialog dialog = new CycleDialog(getActivity(), cycles, userCycle);
        dialog.show();
    }

    @Override
    public void showVirtualPtView(int workoutId, Summary summary, List<Exercise> exercises, boolean available) {
        // Only the workout id, summary, exercises and availability flag come from the presenter.
        // The other arguments are fixed.
        Actions.openVirtualPtSportWorkout(this, summary, workoutId, 0, exercises, "", available, "entrenamiento_virtual");
    }

    @Override
    public void goBack() {
        // Back navigation from this screen always returns to the training menu.
        Actions.openTrainingMenu(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true whatever the presenter does, so the back press is reported as handled here.
        presenter.onBackPressed();
        return true;
    }

    @Override
    public void showNotAvailableDialog() {
        // A warning dialog with a main message and a secondary more-info message, both from this
        // module's string resources.
        CustomDialog warnigDialog = new CustomDialog(getActivity());
        warnigDialog.setTitle(getString(com.obveria.share.R.string.warning));
        warnigDialog.setMoreInfo(true);
        warnigDialog.setMessage(getString(R.string.warning_finished_exercise));
        warnigDialog.setMessageSecondary(getString(R.string.warning_finished_exercise_more_info));
        warnigDialog.show();
    }
}
