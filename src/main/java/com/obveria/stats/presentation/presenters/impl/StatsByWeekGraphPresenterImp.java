/*
 * Loads one week of stats for a single metric and turns it into seven chart bars plus a total. The
 * date range comes from the parent week screen, either through onDateRangeChanged or read in
 * resume. The start day and month become the first day of a seven-day walk, and an interactor is
 * started with the range end moved one day later. When it reports back, the workout, wearable and
 * activity lists are replaced. A total and per-day bars are then computed for the metric picked by
 * view.getType() (0 calories, 1 steps, 2 distance, 3 time), the bars are shown, and the total goes
 * to the parent week presenter.
 */
package com.obveria.stats.presentation.presenters.impl;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.api.Api;
import com.obveria.api.domain.model.Stats;
import com.obveria.api.domain.model.StatsWorkouts;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.stats.domain.interactors.GetStatsByRangeInteractor;
import com.obveria.stats.domain.interactors.impl.GetStatsByWeekInteractorImp;
import com.obveria.stats.presentation.presenters.StatsByWeekGraphPresenter;
import com.obveria.stats.presentation.presenters.StatsByWeekPresenter;
import com.obveria.stats.presentation.ui.fragments.StatsByWeekFragment;
import com.obveria.stats.presentation.ui.fragments.StatsByWeekGraphFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatsByWeekGraphPresenterImp extends AbstractPresenter implements StatsByWeekGraphPresenter, GetStatsByRangeInteractor.Callback {

    private static final String TAG = StatsByWeekGraphPresenterImp.class.getSimpleName();
    /**
     * Length of the day walk in getTotalByCategory and generateGraphValues, giving bars at x 0 to
     * 6.
     */
    private static final int NUMBER_OF_DAYS_WEEK = 7;

    private Api api;
    private GetStatsByRangeInteractor getStatsByRangeInteractor;
    private StatsByWeekGraphFragment view;
    /**
     * Day of month and 0-based month where the seven-day walk starts; the month only decides the
     * month length used to wrap the day.
     */
    private int currentDayForCalculateGraphValues;
    private int currentMonthForCalculateGraphValues;
    private ThemeRepository themeRepository;
    private LanguageRepository languageRepository;

    /**
     * Filled by getTotalByCategory, which resets all four first and then sums only the one
     * matching view.getType().
     */
    private int totalKCalories = 0;
    private int totalSteps = 0;
    private int totalDistance = 0;
    private int totalTime = 0;

    /**
     * Empty until the first successful load, which replaces them with the lists in the Stats
     * result.
     */
    private List<StatsWorkouts> statsFromWorkouts = new ArrayList<>();
    private List<StatsWorkouts> statsFromWearables = new ArrayList<>();
    private List<StatsWorkouts> statsFromActivities = new ArrayList<>();

    public StatsByWeekGraphPresenterImp(Executor executor, MainThread mainThread, Api api, StatsByWeekGraphFragment view, ThemeRepository themeRepository, LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.api = api;
        this.view = view;
        this.themeRepository = themeRepository;
        this.languageRepository = languageRepository;
    }

    @Override
    public void create() {

    }

    /**
     * Reads the range from the parent presenter, so the parent fragment must be a
     * StatsByWeekFragment whose presenter already has a start date; a null date would fail at
     * split. The month is stored 0-based to match Calendar, e.g. a start of "...-03-15" gives day
     * 15 and month 2.
     */
    @Override
    public void resume() {

        String startDate = ((StatsByWeekFragment)view.getParentFragment()).getPresenter().getStartDate();
        String endDate = ((StatsByWeekFragment)view.getParentFragment()).getPresenter().getEndDate();

        int startDay = Integer.parseInt(startDate.split("-")[2]);
        int startMonth = Integer.parseInt(startDate.split("-")[1]);
        currentDayForCalculateGraphValues = startDay;
        currentMonthForCalculateGraphValues = startMonth - 1;

        Calendar c = Calendar.getInstance();
        c.setTime(Utils.getDate(endDate));

        c.add(Calendar.DATE, 1);
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Shows progress and hides the chart, cancels a request still running, resets the walk start,
     * then starts a new interactor whose result comes back through onGetStatsByRangeSuccess or
     * onGetStatsByRangeError.
     */
    @Override
    public void onDateRangeChanged(String startDate, String endDate) {

        view.showProgress();
        view.hideGraphView();

        if (getStatsByRangeInteractor != null && getStatsByRangeInteractor.isRunning()) {
            getStatsByRangeInteractor.cancel();
        }

        // startDate must be dash-separated with the month second and the day third, or parseInt
        // throws.
        currentDayForCalculateGraphValues = Integer.parseInt(startDate.split("-")[2]);
        currentMonthForCalculateGraphValues = Integer.parseInt(startDate.split("-")[1]) - 1;

        Calendar c = Calendar.getInstance();
        c.setTime(Utils.getDate(endDate));

        // The interactor is given the day after endDate, passed through Utils.getDate; an end day
        // of 31 in a 31-day month becomes the 1st of the next month.
        c.add(Calendar.DATE, 1);

        view.showProgress();
        view.hideGraphView();

        // The previous reference is overwritten, so the next range change can cancel only the
        // newest interactor.
        getStatsByRangeInteractor = new GetStatsByWeekInteractorImp(mExecutor, mMainThread, this, api,
                startDate, Utils.getDate(c.getTime()), 1, languageRepository.getLanguage());

        getStatsByRangeInteractor.execute();
    }

    /**
     * Returns the day after currentDay and wraps to 1 at the month's last day: in a 30-day month,
     * 29 gives 30 and 30 gives 30 - 29 = 1. A day above the last day drops by the same amount,
     * e.g. 31 in a 30-day month gives 2. The month length comes from a Calendar in the current
     * year, so February's length follows this year.
     */
    private int getNextDayForCalculateGraphValues(int currentDay, int currentMonth) {

        Calendar calendar = Calendar.getInstance();
        // Day 1 is set so that a current date such as the 31st cannot roll the Calendar into the
        // next month and report that month's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, currentMonth);
        int maxDay;

        if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
            maxDay = 31;

            if (currentDay >= maxDay) {
                currentDay -= 30;
            } else {
                currentDay++;
            }

        } else if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 30) {
            maxDay = 30;

            if (currentDay >= maxDay) {
                currentDay -= 29;
            } else {
                currentDay++;
            }

        } else if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 29) {
            maxDay = 29;

            if (currentDay >= maxDay) {
                currentDay -= 28;
            } else {
                currentDay++;
            }

        } else if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
            maxDay = 28;

            if (currentDay >= maxDay) {
                currentDay -= 27;
            } else {
                currentDay++;
            }

        }

        return currentDay;
    }

    /**
     * Sums one metric over the seven days starting at currentDayForCalculateGraphValues, across
     * all three record lists. A record counts when its day number (the third dash-separated part
     * of the text before the first space in its date) equals the walk day. A walk that starts on
     * day 29 of a 30-day month checks days 29, 30, 1, 2, 3, 4 and 5.
     */
    private void getTotalByCategory() {

        int day = currentDayForCalculateGraphValues;
        totalKCalories = 0;
        totalSteps = 0;
        totalDistance = 0;
        totalTime = 0;

        for (int i = 0; i < NUMBER_OF_DAYS_WEEK; i++) {

            for (int k = 0; k < statsFromWorkouts.size(); k++) {

                StatsWorkouts statsWorkouts = statsFromWorkouts.get(k);

                // Only the day number is compared, so a record from another month with the same
                // day number also counts.
                int recordDay = Integer.parseInt(statsWorkouts.getDate().split(" ")[0].split("-")[2]);
                if (day == recordDay) {
                    // Types outside 0 to 3 add nothing to any total.
                    switch (view.getType()) {
                        case 0:
                            totalKCalories += statsWorkouts.getCal();
                            break;
                        case 1:
                            totalSteps += statsWorkouts.getSteps();
                            break;
                        case 2:
                            totalDistance += statsWorkouts.getDistance();
                            break;
                        case 3:
                            totalTime += statsWorkouts.getTime();
                            break;
                    }

                }
            }

            for (int k = 0; k < statsFromWearables.size(); k++) {

                StatsWorkouts statsWorkouts = statsFromWearables.get(k);

                int recordDay = Integer.parseInt(statsWorkouts.getDate().split(" ")[0].split("-")[2]);
                if (day == recordDay) {
                    switch (view.getType()) {
                        case 0:
                            totalKCalories += statsWorkouts.getCal();
                            break;
                        case 1:
                            totalSteps += statsWorkouts.getSteps();
                            break;
                        case 2:
                            totalDistance += statsWorkouts.getDistance();
                            break;
                        case 3:
                            totalTime += statsWorkouts.getTime();
                            break;
                    }

                }
            }

            for (int k = 0; k < statsFromActivities.size(); k++) {

                StatsWorkouts statsWorkouts = statsFromActivities.get(k);
                int recordDay = Integer.parseInt(statsWorkouts.getDate().split(" ")[0].split("-")[2]);

                if (day == recordDay) {
                    switch (view.getType()) {
                        case 0:
                            totalKCalories += statsWorkouts.getCal();
                            break;
                        case 1:
                            totalSteps += statsWorkouts.getSteps();
                            break;
                        case 2:
                            totalDistance += statsWorkouts.getDistance();
                            break;
                        case 3:
                            totalTime += statsWorkouts.getTime();
                            break;
                    }

                }
            }

            day = getNextDayForCalculateGraphValues(day, currentMonthForCalculateGraphValues);
        }

    }

    /**
     * Builds the seven bars with the same day walk and matching as getTotalByCategory, but sums
     * each day into its own float. Bar i is the ith day from the start, and a day with no records
     * gets a bar of 0.
     */
    private List<BarEntry> generateGraphValues() {

        ArrayList<BarEntry> values = new ArrayList<>();
        int day = currentDayForCalculateGraphValues;

        for (int i = 0; i < NUMBER_OF_DAYS_WEEK; i++) {

            float val = 0;

            for (int k = 0; k < statsFromWorkouts.size(); k++) {

                StatsWorkouts statsWorkouts = statsFromWorkouts.get(k);
                int recordDay = Integer.parseInt(statsWorkouts.getDate().split(" ")[0].split("-")[2]);

                if (day == recordDay) {
                    switch (view.getType()) {
                        case 0:
                            val += statsWorkouts.getCal();
                            break;
                        case 1:
                            val += statsWorkouts.getSteps();
                            break;
                        case 2:
                            val += statsWorkouts.getDistance();
                            break;
                        case 3:
                            val += statsWorkouts.getTime();
                            break;
                    }
                }
            }

            for (int k = 0; k < statsFromWearables.size(); k++) {

                StatsWorkouts statsWorkouts = statsFromWearables.get(k);
                int recordDay = Integer.parseInt(statsWorkouts.getDate().split(" ")[0].split("-")[2]);

                if (day == recordDay) {
                    switch (view.getType()) {
                        case 0:
                            val += statsWorkouts.getCal();
                            break;
                        case 1:
                            val += statsWorkouts.getSteps();
                            break;
                        case 2:
                            val += statsWorkouts.getDistance();
                            break;
                        case 3:
                            val += statsWorkouts.getTime();
                            break;
                    }
                }
            }

            for (int k = 0; k < statsFromActivities.size(); k++) {

                StatsWorkouts statsWorkouts = statsFromActivities.get(k);
                int recordDay = Integer.parseInt(statsWorkouts.getDate().split(" ")[0].split("-")[2]);

                if (day == recordDay) {
                    switch (view.getType()) {
                        case 0:
                            val += statsWorkouts.getCal();
                            break;
                        case 1:
                            val += statsWorkouts.getSteps();
                            break;
                        case 2:
                            val += statsWorkouts.getDistance();
                            break;
                        case 3:
                            val += statsWorkouts.getTime();
                            break;
                    }
                }
            }

            values.add(new BarEntry(i, val));
            day = getNextDayForCalculateGraphValues(day, currentMonthForCalculateGraphValues);
        }

        return values;
    }

    /**
     * Does nothing when view is null. The lists are stored before the total and bars are computed,
     * since both read these fields. The total sent to the parent matches this graph's type, e.g.
     * type 2 sends totalDistance as mode 2.
     */
    @Override
    public void onGetStatsByRangeSuccess(Stats stats) {

        if (view != null) {

            statsFromWorkouts = stats.getWorkouts();
            statsFromWearables = stats.getWearable();
            statsFromActivities = stats.getActivity();

            getTotalByCategory();

            List<BarEntry> values = generateGraphValues();

            view.hideProgress();
            view.showGraphView(values);

            // The parent presenter is reached only when a parent fragment exists, and it is cast
            // to StatsByWeekFragment as in resume.
            StatsByWeekPresenter statsByWeekPresenter = view.getParentFragment() != null ? ((StatsByWeekFragment) view.getParentFragment()).getPresenter() : null;

            if (statsByWeekPresenter != null) {

                switch (view.getType()) {
                    case 0:
                        statsByWeekPresenter.onTotalPointsChanged(0, totalKCalories);
                        break;
                    case 1:
                        statsByWeekPresenter.onTotalPointsChanged(1, totalSteps);
                        break;
                    case 2:
                        statsByWeekPresenter.onTotalPointsChanged(2, totalDistance);
                        break;
                    case 3:
                        statsByWeekPresenter.onTotalPointsChanged(3, totalTime);
                        break;
                }
            }
        }
    }

    /**
     * Passes the error message to the view when one is attached.
     */
    @Override
    public void onGetStatsByRangeError(String error) {

        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public String getThemeColor() { return themeRepository.getThemeColor();}
}
