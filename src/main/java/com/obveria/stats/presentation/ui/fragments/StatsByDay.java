/*
 * Shows the day's totals of calories, steps, distance and time. A presenter is created in onCreate
 * and resumed in onResume, and it calls back through render, showProgress and hideProgress. The
 * views are bound in onViewCreated, so they exist before the presenter's callbacks touch them.
 * render adds up four workout lists from the Stats model and writes each total as a whole number
 * or a value rounded to two decimals.
 */
package com.obveria.stats.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Stats;
import com.obveria.api.domain.model.StatsWorkouts;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.stats.R;
import com.obveria.stats.presentation.presenters.StatsByDayPresenter;
import com.obveria.stats.presentation.presenters.impl.StatsByDayPresenterImp;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class StatsByDay extends Fragment implements StatsByDayPresenter.View {

    private static final String TAG = StatsByDay.class.getSimpleName();

    private LinearLayout infoContainer;
    private TextView calValueView;
    private TextView stepsValueView;
    private TextView distanceValueView;
    private TextView timeValueView;
    private TextView calImg;
    private TextView stepsImg;
    private TextView distanceImg;
    private TextView time_img;

    private ProgressBar progressBar;

    private StatsByDayPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onResume, so presenter is non-null by the time onResume calls
        // resume. The null check keeps the existing presenter if onCreate runs again on this
        // instance.
        createPresenterIfNecessary();
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new StatsByDayPresenterImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    new ApiService(new Authentication(getActivity())),
                    this,
                    new LanguageRepositoryImp(getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent pager resumes only the current page, so the presenter is resumed each time
        // the day tab becomes visible.
        presenter.resume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoContainer = (LinearLayout) view.findViewById(R.id.info_container);
        calValueView = (TextView) view.findViewById(R.id.cal_value);
        stepsValueView = (TextView) view.findViewById(R.id.steps_value);
        distanceValueView = (TextView) view.findViewById(R.id.distance_value);
        timeValueView = (TextView) view.findViewById(R.id.time_value);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        calImg = (TextView) view.findViewById(R.id.cal_img);
        stepsImg = (TextView) view.findViewById(R.id.steps_img);
        distanceImg = (TextView) view.findViewById(R.id.distance_img);
        time_img = (TextView) view.findViewById(R.id.time_img);

        // The four icon labels are tinted with the app's theme colour, looked up from the
        // fragment's context.
        calImg.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        stepsImg.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        distanceImg.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        time_img.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
    }

    @Override
    public void render(Stats stats) {
        // The info container is made visible when the first data arrives.
        infoContainer.setVisibility(View.VISIBLE);

        float cal = 0;
        float distance = 0;
        float steps = 0;
        float time = 0;
        // The workouts, wearable, equipment and activity lists are all summed into the same four
        // totals. A null list contributes nothing, and an empty list leaves the totals at 0.
        List<StatsWorkouts> workouts = stats.getWorkouts();
        List<StatsWorkouts> wearable = stats.getWearable();
        List<StatsWorkouts> equipment = stats.getEquipment();
        List<StatsWorkouts> activity = stats.getActivity();

        if (workouts != null) {
            for (StatsWorkouts session : workouts) {
                cal += session.getCal();
                distance += session.getDistance();
                steps += session.getSteps();
                time += session.getTime();
            }
        }

        if (wearable != null) {
            for (StatsWorkouts session : wearable) {
                cal += session.getCal();
                distance += session.getDistance();
                steps += session.getSteps();
                time += session.getTime();
            }
        }

        if (activity != null) {
            for (StatsWorkouts session : activity) {
                cal += session.getCal();
                distance += session.getDistance();
                steps += session.getSteps();
                time += session.getTime();
            }
        }

        if (equipment != null) {
            for (StatsWorkouts session : equipment) {
                cal += session.getCal();
                distance += session.getDistance();
                steps += session.getSteps();
                time += session.getTime();
            }
        }

        // Whole totals are shown without decimals, so 12.0 becomes "12". Other totals are rounded
        // to two places: 3.456 times 100 is 345.6, Math.round gives 346, and 346 divided by 100
        // gives "3.46".
        calValueView.setText(String.format("%s", cal % 1 == 0 ? String.valueOf((int) cal) : ((double) Math.round(cal * 100) / 100)));
        distanceValueView.setText(String.format("%s", distance % 1 == 0 ? String.valueOf((int) distance) : ((double) Math.round(distance * 100) / 100)));
        stepsValueView.setText(String.format("%s", steps % 1 == 0 ? String.valueOf((int) steps) : ((double) Math.round(steps * 100) / 100)));
        timeValueView.setText(String.format("%s", time % 1 == 0 ? String.valueOf((int) time) : ((double) Math.round(time * 100) / 100)));

    }

    @Override
    public void showError(String error) {

    }

    /**
     * The progress bar is shown while loading and removed from the layout with GONE when loading
     * ends.
     */
    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
