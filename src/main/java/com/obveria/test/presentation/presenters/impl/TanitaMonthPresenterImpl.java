/*
 * Tracks which month the Tanita monthly screen shows and which measurement tab is selected. The
 * first resume builds first-day and last-day strings ("yyyy-MM-dd") for the current month and sets
 * the header to the localized month name and year. Previous and next shift the month by one,
 * rebuild those strings and push them to each graph tab's presenter through onDateRangeChanged.
 * Graph presenters also read getStartDate and getEndDate when they resume, so these strings must
 * be set before any tab loads. Next never moves past the real current month.
 */
package com.obveria.test.presentation.presenters.impl;

import android.util.Log;

import com.obveria.api.Api;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.test.R;
import com.obveria.test.presentation.presenters.TanitaMonthPresenter;
import com.obveria.test.presentation.ui.activities.TanitaMonthActivity;
import com.obveria.test.presentation.ui.adapters.ViewPagerAdapter;

import java.util.Calendar;

public class TanitaMonthPresenterImpl extends AbstractPresenter implements TanitaMonthPresenter {

    @SuppressWarnings("unused")
    private static final String TAG = TanitaMonthPresenterImpl.class.getSimpleName();

    /**
     * Tab loops cover positions 0 to 7, one for each TanitaMonthActivity tab constant in the
     * switch below.
     */
    public static final int NUM_TABS = 8;

    // Attributes
    private Api api;
    /**
     * Kept across resume so the highlighted tab and the help dialog follow the user's last choice.
     */
    private int selectedTabPosition = 0; /* First tab */
    /**
     * A null value means no month has been set up yet. After the first resume it holds the browsed
     * month, which later resumes keep.
     */
    private Calendar currentCalendar = null;
    /**
     * Both range strings stay null until the first resume sets them.
     */
    private String strStartDate;
    private String strEndDate;
    /**
     * Zero-based, as Calendar.MONTH returns it, so January is 0.
     */
    private int currentMonth;
    public int firstDay = 0;
    public int lastDay = 0;
    private Calendar startDate = Calendar.getInstance();
    public ViewPagerAdapter adapter;
    private TanitaMonthActivity view;
    private int positionTab = 0;

    public TanitaMonthPresenterImpl(Executor executor,
                                    MainThread mainThread,
                                    Api api,
                                    TanitaMonthActivity view) {
        super(executor, mainThread);
        this.api = api;
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // Setting up only once means returning to the screen keeps the month the user browsed to
        // instead of jumping back to today.
        if (currentCalendar==null)
            initializeCurrentMonthView();
        initializeTabSelected();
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

    /**********************/
    /*   Custom methods   */
    /**********************/

    private void initializeCurrentMonthView() {
        // Get current month
        currentCalendar = Calendar.getInstance();
        currentMonth = currentCalendar.get(Calendar.MONTH);
        // Get first day of the month
        int firstDay = currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        // Days under 10 get a leading zero, so 9 becomes "09". The first day is always 1, so it
        // becomes "01".
        int lastDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String strFirstDay = firstDay < 10 ? String.format("0%s", firstDay) : String.valueOf(firstDay);
        String strLastDay = lastDay < 10 ? String.format("0%s", lastDay) : String.valueOf(lastDay);
        // Calendar months are zero-based, hence the +1 and padding: index 2 becomes "03".
        String strStartMonthDate = currentCalendar.get(Calendar.MONTH) + 1 < 10 ?
                String.format("0%s",String.valueOf(currentCalendar.get(Calendar.MONTH) + 1)) :
                String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
        // The start is year-month-01 and the end is year-month-lastDay, so a 30-day month ends in
        // "-30". The header then shows the locale's long month name, with its first letter
        // capitalized through Utils, followed by the year.
        this.strStartDate = String.format("%s-%s-%s",String.valueOf(currentCalendar.get(Calendar.YEAR)),
                strStartMonthDate,
                strFirstDay);
        // Get last day of the month
        this.strEndDate = String.format("%s-%s-%s",String.valueOf(currentCalendar.get(Calendar.YEAR)),
                strStartMonthDate,
                strLastDay);

        // Set custom date
        view.setDateText(String.format("%s %s",
                Utils.capFirstLetter(String.valueOf(currentCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))),
                currentCalendar.get(Calendar.YEAR)));
    }

    private void initializeTabSelected() {
        // Reapplies icon state after resume. The selected tab is highlighted and each of the other
        // NUM_TABS positions is set unselected.
        view.setTabIconSelected(selectedTabPosition);
        for (int i = 0; i < NUM_TABS; i++) {
            if (i != selectedTabPosition) {
                view.setTabIconUnselected(i);
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // The stored position is also what resume and onTitleClicked use. A position that matches
        // no constant leaves the title unchanged but still updates the icons.
        selectedTabPosition = position;
        switch (selectedTabPosition) {
            case TanitaMonthActivity.BODY_FAT_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_body_fat).toUpperCase());
                break;
            case TanitaMonthActivity.WEIGHT_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_size_weight).toUpperCase());
                break;
            case TanitaMonthActivity.BODY_WATER_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_body_water).toUpperCase());
                break;
            case TanitaMonthActivity.MUSCLE_MASS_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_muscle_mass).toUpperCase());
                break;
            case TanitaMonthActivity.METABOLIC_AGE_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_complexion).toUpperCase());
                break;
            case TanitaMonthActivity.BASAL_METABOLISM_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_basal_metabolism).toUpperCase());
                break;
            case TanitaMonthActivity.BONE_WEIGHT_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_bone_mass).toUpperCase());
                break;
            case TanitaMonthActivity.VISCERAL_FAT_TAB:
                view.updateTabTitle(view.getString(R.string.tanita_fat_level).toUpperCase());
                break;
        }
        // Icons are redrawn for every tab so the previously selected one loses its highlight.
        for (int i = 0; i < TanitaMonthPresenterImpl.NUM_TABS; i++) {
            if (i == selectedTabPosition) {
                view.setTabIconSelected(i);
            } else {
                view.setTabIconUnselected(i);
            }
        }
    }

    @Override
    public void onPreviousButtonClicked() {
        // Calendar.add rolls the year back when stepping before January. The call needs
        // currentCalendar to be set, which only happens after resume.
        currentCalendar.add(Calendar.MONTH, -1);
        currentMonth = currentCalendar.get(Calendar.MONTH);

        // Get first day of the month
        int firstDay = currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        int lastDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Same zero-padding as initializeCurrentMonthView. For example, a 28-day month gives
        // lastDay "28" and firstDay "01".
        String strFirstDay = firstDay < 10 ? String.format("0%s", firstDay) : String.valueOf(firstDay);
        String strLastDay = lastDay < 10 ? String.format("0%s", lastDay) : String.valueOf(lastDay);
        String strStartMonthDate = currentCalendar.get(Calendar.MONTH) + 1 < 10 ?
                String.format("0%s",String.valueOf(currentCalendar.get(Calendar.MONTH) + 1)) :
                String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
        // Rebuilds the range for the new month before it is sent to the tabs below.
        this.strStartDate = String.format("%s-%s-%s",String.valueOf(currentCalendar.get(Calendar.YEAR)),
                strStartMonthDate,
                strFirstDay);
        // Get last day of the month
        this.strEndDate = String.format("%s-%s-%s",String.valueOf(currentCalendar.get(Calendar.YEAR)),
                strStartMonthDate,
                strLastDay);

        // Set custom date
        view.setDateText(String.format("%s %s",
                Utils.capFirstLetter(String.valueOf(currentCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))),
                currentCalendar.get(Calendar.YEAR)));

        // Change the data in the months
        if (view.getBodyFatGraphTab().getPresenter() != null)
            view.getBodyFatGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        // Tabs whose presenter is null are skipped. A graph presenter reads getStartDate and
        // getEndDate on its own resume, so it picks up this range then.
        if (view.getWeightGraphTab().getPresenter() != null)
            view.getWeightGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        if (view.getBodyWaterGraphTab().getPresenter() != null)
            view.getBodyWaterGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        if (view.getMuscleMassGraphTab().getPresenter() != null)
            view.getMuscleMassGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        if (view.getMetabolicAgeGraphTab().getPresenter() != null)
            view.getMetabolicAgeGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        if (view.getBasalMetabolismGraphTab().getPresenter() != null)
            view.getBasalMetabolismGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        if (view.getBoneWeightGraphTab().getPresenter() != null)
            view.getBoneWeightGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

        if (view.getVisceralFatGraphTab().getPresenter() != null)
            view.getVisceralFatGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
    }

    @Override
    public void onNextButtonClicked() {
        // Compares against the real current date. Example: showing month index 10 of last year
        // while now is month 3 advances because the year is smaller. Showing the current month and
        // year satisfies neither test, so nothing happens.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (currentCalendar.get(Calendar.MONTH) < currentMonth || currentCalendar.get(Calendar.YEAR) < currentYear) {
            // Moving forward from December rolls into the next year through Calendar arithmetic.
            currentCalendar.add(Calendar.MONTH, 1);
            this.currentMonth = currentCalendar.get(Calendar.MONTH);

            // Get first day of the month
            int firstDay = currentCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
            int lastDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Debug logging of the computed month bounds only.
            Log.d(TAG, "onNextButtonClicked: FIRST DAY: " + firstDay);
            Log.d(TAG, "onNextButtonClicked: LAST DAY: " + lastDay);
            // Padding and string building match onPreviousButtonClicked so both directions produce
            // the same format.
            String strFirstDay = firstDay < 10 ? String.format("0%s", firstDay) : String.valueOf(firstDay);
            String strLastDay = lastDay < 10 ? String.format("0%s", lastDay) : String.valueOf(lastDay);
            String strStartMonthDate = currentCalendar.get(Calendar.MONTH) + 1 < 10 ?
                    String.format("0%s",String.valueOf(currentCalendar.get(Calendar.MONTH) + 1)) :
                    String.valueOf(currentCalendar.get(Calendar.MONTH) + 1);
            this.strStartDate = String.format("%s-%s-%s",String.valueOf(currentCalendar.get(Calendar.YEAR)),
                    strStartMonthDate,
                    strFirstDay);
            // Get last day of the month
            this.strEndDate = String.format("%s-%s-%s",String.valueOf(currentCalendar.get(Calendar.YEAR)),
                    strStartMonthDate,
                    strLastDay);

            // Set custom date
            view.setDateText(String.format("%s %s",
                    Utils.capFirstLetter(String.valueOf(currentCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, view.getResources().getConfiguration().locale))),
                    currentCalendar.get(Calendar.YEAR)));

            // Change the data in the months
            if (view.getBodyFatGraphTab().getPresenter() != null)
                view.getBodyFatGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            // Same fan-out to each graph tab as when moving back, again skipping tabs without a
            // presenter.
            if (view.getWeightGraphTab().getPresenter() != null)
                view.getWeightGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            if (view.getBodyWaterGraphTab().getPresenter() != null)
                view.getBodyWaterGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            if (view.getMuscleMassGraphTab().getPresenter() != null)
                view.getMuscleMassGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            if (view.getMetabolicAgeGraphTab().getPresenter() != null)
                view.getMetabolicAgeGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            if (view.getBasalMetabolismGraphTab().getPresenter() != null)
                view.getBasalMetabolismGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            if (view.getBoneWeightGraphTab().getPresenter() != null)
                view.getBoneWeightGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);

            if (view.getVisceralFatGraphTab().getPresenter() != null)
                view.getVisceralFatGraphTab().getPresenter().onDateRangeChanged(strStartDate, strEndDate);
        }
    }

    @Override
    public void onNewTestButtonClicked() {
        // Showing the new-test screen is left entirely to the activity.
        view.showNewTestView();
    }

    @Override
    public String getStartDate() {
        // Null before the first resume. Graph presenters split this string on '-'.
        return strStartDate;
    }

    @Override
    public String getEndDate() {
        return strEndDate;
    }

    @Override
    public int getCurrentMonth() {
        // Zero-based month of the displayed calendar, updated on every navigation step.
        return currentMonth;
    }

    @Override
    public void onTitleClicked() {
        // The help content follows the currently selected tab position.
        view.showHelpDialogView(selectedTabPosition);
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

}
