/*
 * Keeps the month shown on a monthly stats screen and turns it into a first-day to last-day range
 * of zero-padded year-month-day strings. The first resume starts from today's month. The previous
 * and next buttons shift one shared Calendar by a month, rebuild the range and header text, and
 * push the range to each of the four graph tabs whose presenter exists. Next never moves past
 * today's month. Tab selection sets the title and icons for tabs 0 to 3, and totals reported by
 * graph presenters become point labels on the matching tab.
 */
package com.obveria.stats.presentation.presenters.impl;

import com.obveria.api.Api;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.stats.R;
import com.obveria.stats.presentation.presenters.StatsByMonthPresenter;
import com.obveria.stats.presentation.ui.fragments.StatsByMonthFragment;

import java.util.Calendar;

public class StatsByMonthPresenterImpl extends AbstractPresenter implements StatsByMonthPresenter {

    private static final String TAG = StatsByMonthPresenterImpl.class.getSimpleName();

    private Api api;
    private StatsByMonthFragment view;
    /**
     * Index 0 to 3 of the chosen tab; it survives resume, so the chosen tab is restored when the
     * icons are reset.
     */
    private int selectedTabPosition = 0;
    /**
     * Null until the first resume; after that it holds the displayed month and is shifted in place
     * by the button handlers, so only its month and year matter.
     */
    private Calendar currentCalendar = null;
    private Calendar startDate = Calendar.getInstance();
    /**
     * Range strings that graph presenters read through getStartDate and getEndDate.
     */
    private String strStartDate;
    private String strEndDate;
    private String strLastDay;


    public StatsByMonthPresenterImpl(Executor executor, MainThread mainThread, Api api, StatsByMonthFragment view) {
        super(executor, mainThread);
        this.api = api;
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

        // Only the first resume builds the month; later resumes keep the month the user navigated
        // to and send its range again.
        if (currentCalendar == null) {
            initializeCurrentMonthView();
        }

        initializeTabSelected();

        // Each tab's graph presenter gets the range; a tab whose presenter is still null is
        // skipped and gets no range from this call.
        if(view.getKcalsGraphTab().getPresenter() != null) {
            view.getKcalsGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

        if(view.getStepsGraphTab().getPresenter() != null) {
            view.getStepsGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

        if(view.getDistanceGraphTab().getPresenter() != null) {
            view.getDistanceGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

        if(view.getTimeGraphTab().getPresenter() != null) {
            view.getTimeGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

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
     * Builds the range for today's month, e.g. Calendar.MONTH 8 is the ninth month, so a 30-day
     * month gives year-09-01 to year-09-30. The header is the month's long name in the view's
     * locale with a capital first letter, then the year.
     */
    private void initializeCurrentMonthView() {

        currentCalendar = Calendar.getInstance();
        int minDay = currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        int maxDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // getActualMinimum is 1 for a Gregorian month, giving "01"; values under 10 get a leading
        // zero so every field has two digits.
        String day = minDay < 10 ? String.format("0%s", String.valueOf(minDay)) : String.valueOf(minDay);
        strLastDay = maxDay < 10 ? String.format("0%s", String.valueOf(maxDay)) : String.valueOf(maxDay);

        String month = currentCalendar.get(Calendar.MONTH) + 1 < 10 ? "0".concat(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1)) : String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);

        strStartDate = String.format("%s-%s-%s", String.valueOf(currentCalendar.get(Calendar.YEAR)), month, day);
        strEndDate = String.format("%s-%s-%s", String.valueOf(currentCalendar.get(Calendar.YEAR)), month, strLastDay);

        view.setDateText(String.format("%s %s", Utils.capFirstLetter(String.valueOf(currentCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))), currentCalendar.get(Calendar.YEAR)));
    }

    /**
     * Marks the saved tab selected and the other three of tabs 0 to 3 unselected.
     */
    private void initializeTabSelected() {

        view.setTabIconSelected(selectedTabPosition);

        for (int i = 0; i < 4; i++) {

            if (i != selectedTabPosition) {
                view.setTabIconUnselected(i);
            }
        }
    }

    /**
     * Saves the position, then sets the title to that tab's unit label in upper case. A position
     * outside 0 to 3 leaves the title unchanged, and since no index matches, all four icons end up
     * unselected.
     */
    @Override
    public void onTabSelected(int position) {

        selectedTabPosition = position;

        switch (selectedTabPosition) {

            case 0:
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

            default:
                break;
        }

        for (int i = 0; i < 4; i++) {

            if (i == selectedTabPosition) {
                view.setTabIconSelected(i);
            } else {
                view.setTabIconUnselected(i);
            }
        }
    }

    /**
     * Moves back one month with no lower limit; Calendar.add rolls the year, so month index 0
     * becomes index 11 of the year before. currentCalendar must already exist, so resume has to
     * run first.
     */
    @Override
    public void onPreviousButtonClicked() {

        currentCalendar.add(Calendar.MONTH, -1);

        int minDay = currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        int maxDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String day = minDay < 10 ? String.format("0%s", String.valueOf(minDay)) : String.valueOf(minDay);
        String lastDay = maxDay < 10 ? String.format("0%s", String.valueOf(maxDay)) : String.valueOf(maxDay);
        String month = currentCalendar.get(Calendar.MONTH) + 1 < 10 ? "0".concat(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1)) : String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);

        strStartDate = String.format("%s-%s-%s", String.valueOf(currentCalendar.get(Calendar.YEAR)), month, day);
        strEndDate = String.format("%s-%s-%s", String.valueOf(currentCalendar.get(Calendar.YEAR)), month, lastDay);

        view.setDateText(String.format("%s %s", Utils.capFirstLetter(currentCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)), currentCalendar.get(Calendar.YEAR)));

        if(view.getKcalsGraphTab().getPresenter() != null) {
            view.getKcalsGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

        if(view.getStepsGraphTab().getPresenter() != null) {
            view.getStepsGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

        if(view.getDistanceGraphTab().getPresenter() != null) {
            view.getDistanceGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }

        if(view.getTimeGraphTab().getPresenter() != null) {
            view.getTimeGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }
    }

    /**
     * Advances only while the shown month is before today's month. For a month in an earlier year,
     * the year test passes even when its month index is larger, e.g. index 10 of last year with
     * today at index 2. When the shown month is today's month, nothing changes and no tab is
     * notified.
     */
    @Override
    public void onNextButtonClicked() {

        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        if (currentCalendar.get(Calendar.MONTH) < currentMonth || currentCalendar.get(Calendar.YEAR) < currentYear) {

            currentCalendar.add(Calendar.MONTH, 1);

            currentCalendar.get(Calendar.MONTH);
            int minDay = currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
            int maxDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            String day = minDay < 10 ? String.format("0%s", String.valueOf(minDay)) : String.valueOf(minDay);
            String lastDay = maxDay < 10 ? String.format("0%s", String.valueOf(maxDay)) : String.valueOf(maxDay);
            String month = currentCalendar.get(Calendar.MONTH) + 1 < 10 ? "0".concat(String.valueOf(currentCalendar.get(Calendar.MONTH) + 1)) : String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);

            strStartDate = String.format("%s-%s-%s", String.valueOf(currentCalendar.get(Calendar.YEAR)), month, day);
            strEndDate = String.format("%s-%s-%s", String.valueOf(currentCalendar.get(Calendar.YEAR)), month, lastDay);

            view.setDateText(String.format("%s %s", Utils.capFirstLetter(currentCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale)), currentCalendar.get(Calendar.YEAR)));

            if(view.getKcalsGraphTab().getPresenter() != null) {
                view.getKcalsGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
            }

            if(view.getStepsGraphTab().getPresenter() != null) {
                view.getStepsGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
            }

            if(view.getDistanceGraphTab().getPresenter() != null) {
                view.getDistanceGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
            }

            if(view.getTimeGraphTab().getPresenter() != null) {
                view.getTimeGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
            }
        }
    }

    /**
     * Both getters return null before the first resume.
     */
    @Override
    public String getStartDate() {
        return strStartDate;
    }

    @Override
    public String getEndDate() {
        return strEndDate;
    }

    /**
     * Writes "<points> <unit>" on the tab numbered by mode, e.g. mode 1 with 1200 points gives
     * 1200 and then the steps label. The label is read through view.getActivity(), so nothing
     * happens while there is no activity; modes outside 0 to 3 are ignored.
     */
    @Override
    public void onTotalPointsChanged(int mode, int points) {

        if (view.getActivity() != null) {

            switch (mode) {
                case 0:
                    view.updateTabPoints(0, String.format("%s %s", points, view.getActivity().getString(R.string.kcal)));
                    break;

                case 1:
                    view.updateTabPoints(1, String.format("%s %s", points, view.getActivity().getString(R.string.steps)));
                    break;

                case 2:
                    view.updateTabPoints(2, String.format("%s %s", points, view.getActivity().getString(R.string.km)));
                    break;

                case 3:
                    view.updateTabPoints(3, String.format("%s %s", points, view.getActivity().getString(R.string.min_time)));
                    break;

                default:break;
            }
        }
    }
}
