/*
 * Contract for a month bar graph of test results. The presenter reloads on a date range change and
 * gives the Theme. The view shows bars with a day count, hides them, shows errors and reports its
 * type.
 */
package com.obveria.test.presentation.presenters;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.shared.ui.theme.Theme;

import java.util.List;

public interface TanitaMonthGraphPresenter extends BasePresenter {

    void onDateRangeChanged(String startDate, String endDate);

    Theme getTheme();

    interface View extends BaseView {
        void showGraphView(List<BarEntry> values, int countDays);

        void hideGraphView();

        void showError(String message);

        int getType();
    }
}
