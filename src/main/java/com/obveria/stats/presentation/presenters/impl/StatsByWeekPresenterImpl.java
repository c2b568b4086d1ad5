/*
 * Drives a weekly statistics screen with four graph tabs, keeping one Monday-to-Sunday week as
 * shared state and pushing it to the fragment and to each tab's presenter. The resume step sets
 * the week to the current one on first use. The previous and next buttons then shift it one week
 * at a time, and each shift rebuilds the "yyyy-MM-dd" start and end strings and a locale-aware
 * header label. Tab selection and per-tab totals are turned into titles, icon states and point
 * labels on the fragment. The navigation handlers expect resume to have run first, because only
 * resume creates the calendar.
 */
package com.obveria.stats.presentation.presenters.impl;

import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.stats.R;
import com.obveria.stats.presentation.presenters.StatsByWeekPresenter;
import com.obveria.stats.presentation.ui.fragments.StatsByWeekFragment;

import java.util.Calendar;

public class StatsByWeekPresenterImpl extends AbstractPresenter implements StatsByWeekPresenter {

    private final static String TAG = StatsByWeekPresenterImpl.class.getSimpleName();

    /**
     * Fragment that receives all UI updates and exposes the four graph tabs whose presenters are
     * told about range changes.
     */
    private StatsByWeekFragment view;

    /**
     * Index of the highlighted tab, from 0 to NUM_TABS - 1. It survives pause and resume, so
     * resume can restore the icon states.
     */
    private int selectedTabPosition = 0;
    /**
     * Stays null until the first resume. Once a week has been computed it rests on that week's
     * Sunday, which the next-button bound check and the one-week shifts depend on.
     */
    private Calendar currentDate = null;

    /**
     * Monday of the shown week as zero-padded "yyyy-MM-dd". It is null before the first resume,
     * and so is endDate.
     */
    private String startDate;
    /**
     * Sunday of the shown week, in the same format as startDate.
     */
    private String endDate;

    /**
     * Only stores the view. No week is computed here, so getStartDate and getEndDate return null
     * until resume runs.
     */
    public StatsByWeekPresenterImpl(Executor executor, MainThread mainThread, StatsByWeekFragment view) {
        super(executor, mainThread);
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // Only the first resume builds the current week, so coming back to the screen keeps
        // whatever week the user browsed to.
        if (currentDate == null) {
            initializeCurrentWeekView();
        }
        initializeTabSelected();
        // Tabs whose presenter is still null are skipped. The range is pushed again on every
        // resume so tabs created since the last change get it.
        if (view.getKcalsGraphTab().getPresenter() != null) {
            view.getKcalsGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
        if (view.getStepsGraphTab().getPresenter() != null) {
            view.getStepsGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
        if (view.getDistanceGraphTab().getPresenter() != null) {
            view.getDistanceGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
        if (view.getTimeGraphTab().getPresenter() != null) {
            view.getTimeGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
    }

    /**
     * Highlights the stored tab and clears every other index up to NUM_TABS, without touching the
     * title.
     */
    private void initializeTabSelected() {
        view.setTabIconSelected(selectedTabPosition);
        for (int i = 0; i < StatsByWeekFragment.NUM_TABS; i++) {
            if (i != selectedTabPosition) {
                view.setTabIconUnselected(i);
            }
        }
    }

    private void initializeCurrentWeekView() {
        currentDate = Calendar.getInstance();
        // With Monday as first day of week, setting DAY_OF_WEEK below stays inside one
        // Monday-based week, so Sunday is that week's last day rather than the one before it.
        currentDate.setFirstDayOfWeek(Calendar.MONDAY);

        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Calendar months are 0-based, so each month value is raised by one below when it is
        // formatted.
        int monday = currentDate.get(Calendar.DAY_OF_MONTH);
        int monthMonday = currentDate.get(Calendar.MONTH);
        int yearMonday = currentDate.get(Calendar.YEAR);
        // From here on the calendar stays on Sunday, and every branch below ends on Sunday again.
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        int sunday = currentDate.get(Calendar.DAY_OF_MONTH);
        int monthSunday = currentDate.get(Calendar.MONTH);
        int yearSunday = currentDate.get(Calendar.YEAR);

        // Manual zero padding: a day of 7 becomes "07", and month index 2 becomes 3 and then "03",
        // giving strings such as "yyyy-03-07".
        String finalMonday = monday < 10 ? String.format("0%s", monday) : String.valueOf(monday);
        String finalSunday = sunday < 10 ? String.format("0%s", sunday) : String.valueOf(sunday);
        String finalMonthMonday = monthMonday + 1 < 10 ? String.format("0%s", monthMonday + 1) : String.valueOf(monthMonday + 1);
        String finalMonthSunday = monthSunday + 1 < 10 ? String.format("0%s", monthSunday + 1) : String.valueOf(monthSunday + 1);

        startDate = String.format("%s-%s-%s", yearMonday, finalMonthMonday, finalMonday);
        endDate = String.format("%s-%s-%s", yearSunday, finalMonthSunday, finalSunday);

        String date;
        // Within one week, Monday's day-of-month is smaller than Sunday's only when both fall in
        // the same month. A week from day 29 to day 4 means it crosses a month, and possibly a
        // year, end.
        if (monday < sunday) {
            // Same-month label: the month name comes from the Sunday the calendar is on, shown in
            // the view's resource locale, followed by "day - day, year".
            date = String.format("%s %s - %s, %s", Utils.capFirstLetter(String.valueOf(
                    currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))), finalMonday, finalSunday, yearMonday);
        } else {
            // The calendar is moved back to Monday only to read Monday's month name, then returned
            // to Sunday so its resting position is kept.
            currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String dateMonthMonday = Utils.capFirstLetter(String.valueOf(
                    currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)));
            currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            String dateMonthSunday = Utils.capFirstLetter(String.valueOf(
                    currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)));
            // Cross-month label shortens each month name to its first three characters, so names
            // must be at least three characters long. Both years are shown because the week may
            // span a new year.
            date = String.format("%s %s, %s - %s %s, %s", dateMonthMonday.substring(0,3), finalMonday, yearMonday,
                    dateMonthSunday.substring(0,3), finalSunday, yearSunday);
        }

        view.setDateText(date);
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

    @Override
    public void onTabSelected(int position) {
        // The position is stored before the switch, so even a position with no title case still
        // drives the icon loop below.
        selectedTabPosition = position;
        switch (position) {
            case 0:
                // Titles are upper-cased resource strings. Positions outside 0 to 3 leave the
                // current title unchanged.
                view.updateTabTitle(view.getString(R.string.kcal).toUpperCase());
                break;
            case 1:
                view.updateTabTitle(view.getString(R.string.steps).toUpperCase());
                break;
            case 2:
                view.updateTabTitle(view.getString(R.string.km).toUpperCase());
                break;
            case 3:
                view.updateTabTitle(view.getString(R.string.min_time).toUpperCase());
                break;
        }
        // Every tab index is set explicitly to selected or unselected, so no earlier highlight
        // remains.
        for (int i = 0; i < StatsByWeekFragment.NUM_TABS; i++) {
            if (i == selectedTabPosition) {
                view.setTabIconSelected(i);
            } else {
                view.setTabIconUnselected(i);
            }
        }
    }

    @Override
    public void onPreviousButtonClicked() {
        // Starting from the shown Sunday, this lands on the previous week's Sunday. There is no
        // lower bound, so the user can go back without limit.
        currentDate.add(Calendar.WEEK_OF_YEAR, -1);

        // Same range and label derivation as initializeCurrentWeekView, applied to the shifted
        // week. It leaves the calendar on Sunday again.
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int monday = currentDate.get(Calendar.DAY_OF_MONTH);
        int monthMonday = currentDate.get(Calendar.MONTH);
        int yearMonday = currentDate.get(Calendar.YEAR);
        currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        int sunday = currentDate.get(Calendar.DAY_OF_MONTH);
        int monthSunday = currentDate.get(Calendar.MONTH);
        int yearSunday = currentDate.get(Calendar.YEAR);

        String finalMonday = monday < 10 ? String.format("0%s", monday) : String.valueOf(monday);
        String finalSunday = sunday < 10 ? String.format("0%s", sunday) : String.valueOf(sunday);
        String finalMonthMonday = monthMonday + 1 < 10 ? String.format("0%s", monthMonday + 1) : String.valueOf(monthMonday + 1);
        String finalMonthSunday = monthSunday + 1 < 10 ? String.format("0%s", monthSunday + 1) : String.valueOf(monthSunday + 1);

        startDate = String.format("%s-%s-%s", yearMonday, finalMonthMonday, finalMonday);
        endDate = String.format("%s-%s-%s", yearSunday, finalMonthSunday, finalSunday);

        String date;
        if (monday < sunday) {
            date = String.format("%s %s - %s, %s", Utils.capFirstLetter(String.valueOf(
                    currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))), finalMonday, finalSunday, yearMonday);
        } else {
            currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String dateMonthMonday = Utils.capFirstLetter(String.valueOf(
                    currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)));
            currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            String dateMonthSunday = Utils.capFirstLetter(String.valueOf(
                    currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)));
            date = String.format("%s %s, %s - %s %s, %s", dateMonthMonday.substring(0,3), finalMonday, yearMonday,
                    dateMonthSunday.substring(0,3), finalSunday, yearSunday);
        }

        view.setDateText(date);

        // Only presenters that exist are notified of the new range. Tabs created later pick it up
        // on the next resume.
        if (view.getKcalsGraphTab().getPresenter() != null) {
            view.getKcalsGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
        if (view.getStepsGraphTab().getPresenter() != null) {
            view.getStepsGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
        if (view.getDistanceGraphTab().getPresenter() != null) {
            view.getDistanceGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
        if (view.getTimeGraphTab().getPresenter() != null) {
            view.getTimeGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
        }
    }

    @Override
    public void onNextButtonClicked() {
        // A fresh calendar for the current moment, compared with the shown Sunday by year first
        // and then by day-of-year.
        Calendar instance = Calendar.getInstance();
        instance.setFirstDayOfWeek(Calendar.MONDAY);
        // Moves forward only while the shown week's Sunday falls on a day before today. Otherwise
        // nothing changes and no tab is notified.
        if (currentDate.get(Calendar.YEAR) < instance.get(Calendar.YEAR)
                || (currentDate.get(Calendar.YEAR) == instance.get(Calendar.YEAR)
                && currentDate.get(Calendar.DAY_OF_YEAR) < instance.get(Calendar.DAY_OF_YEAR))) {
            // Example: a shown Sunday at day-of-year 40 with today at day 45 moves to day 47. On
            // the next click 47 is not below 45, so the week containing today is the last one
            // reachable.
            currentDate.add(Calendar.WEEK_OF_YEAR, 1);

            // Same derivation as initializeCurrentWeekView, leaving the calendar on the new week's
            // Sunday.
            currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            int monday = currentDate.get(Calendar.DAY_OF_MONTH);
            int monthMonday = currentDate.get(Calendar.MONTH);
            int yearMonday = currentDate.get(Calendar.YEAR);
            currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            int sunday = currentDate.get(Calendar.DAY_OF_MONTH);
            int monthSunday = currentDate.get(Calendar.MONTH);
            int yearSunday = currentDate.get(Calendar.YEAR);

            String finalMonday = monday < 10 ? String.format("0%s", monday) : String.valueOf(monday);
            String finalSunday = sunday < 10 ? String.format("0%s", sunday) : String.valueOf(sunday);
            String finalMonthMonday = monthMonday + 1 < 10 ? String.format("0%s", monthMonday + 1) : String.valueOf(monthMonday + 1);
            String finalMonthSunday = monthSunday + 1 < 10 ? String.format("0%s", monthSunday + 1) : String.valueOf(monthSunday + 1);

            startDate = String.format("%s-%s-%s", yearMonday, finalMonthMonday, finalMonday);
            endDate = String.format("%s-%s-%s", yearSunday, finalMonthSunday, finalSunday);


            String date;
            if (monday < sunday) {
                date = String.format("%s %s - %s, %s", Utils.capFirstLetter(String.valueOf(
                        currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))), finalMonday, finalSunday, yearMonday);
            } else {
                currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                String dateMonthMonday = Utils.capFirstLetter(String.valueOf(
                        currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)));
                currentDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String dateMonthSunday = Utils.capFirstLetter(String.valueOf(
                        currentDate.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)));
                date = String.format("%s %s, %s - %s %s, %s", dateMonthMonday.substring(0,3), finalMonday, yearMonday,
                        dateMonthSunday.substring(0,3), finalSunday, yearSunday);
            }

            view.setDateText(date);


            // Tab presenters are notified only when the week actually moved, and null presenters
            // are skipped.
            if (view.getKcalsGraphTab().getPresenter() != null) {
                view.getKcalsGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
            }
            if (view.getStepsGraphTab().getPresenter() != null) {
                view.getStepsGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
            }
            if (view.getDistanceGraphTab().getPresenter() != null) {
                view.getDistanceGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
            }
            if (view.getTimeGraphTab().getPresenter() != null) {
                view.getTimeGraphTab().getPresenter().onDateRangeChanged(startDate, endDate);
            }
        }
    }

    @Override
    public String getStartDate() {
        // Null until the first resume has computed a week.
        return startDate;
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    @Override
    public void onTotalPointsChanged(int tabIndex, int total) {
        // The labels need an attached activity to resolve strings, so totals that arrive after
        // detachment are dropped.
        if (view.getActivity() == null) {
            return;
        }
        // Builds "total unit" for the matching tab. For example, 1250 on tab 1 becomes "1250 "
        // followed by the steps string. Indexes outside 0 to 3 are ignored.
        switch (tabIndex) {
            case 0:
                view.updateTabPoints(0, String.format("%s %s", total, view.getActivity().getString(R.string.kcal)));
                break;
            case 1:
                view.updateTabPoints(1, String.format("%s %s", total, view.getActivity().getString(R.string.steps)));
                break;
            case 2:
                view.updateTabPoints(2, String.format("%s %s", total, view.getActivity().getString(R.string.km)));
                break;
            case 3:
                view.updateTabPoints(3, String.format("%s %s", total, view.getActivity().getString(R.string.min_time)));
                break;
        }
    }

}
