/*
 * Contract between a month bar-graph page and its presenter. The presenter reloads on a new date
 * range and supplies the theme color. The view shows or hides the bars, shows errors and names its
 * metric.
 */
package com.obveria.stats.presentation.presenters;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface StatsByMonthGraphPresenter extends BasePresenter {

    void onDateRangeChanged(String startDate, String endDate);

    String getThemeColor();

    interface View extends BaseView {
        /**
         * numDays is the bar count. The month implementation passes the month's length, 28 to 31,
         * with one entry per day.
         */
        void showGraphView(List<BarEntry> list, int numDays);

        void hideGraphView();

        void showError(String error);

        /** 0 kcal, 1 steps, 2 distance, 3 minutes. */
        int getType();
    }
}
