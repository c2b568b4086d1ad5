/*
 * Contract for a tabbed month stats screen. The presenter takes tab selection and previous and
 * next clicks, exposes the range's start and end dates to the graph pages, and collects each tab's
 * total. The view shows that total beside the tab titles, date text and tab icons.
 */
package com.obveria.stats.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface StatsByMonthPresenter extends BasePresenter {

    void onTabSelected(int position);

    void onPreviousButtonClicked();

    void onNextButtonClicked();

    /**
     * StatsByMonthGraphPresenterImpl reads this on resume and loads nothing while it returns null.
     */
    String getStartDate();

    String getEndDate();

    /** A graph tab's total for the range, shown on that tab. */
    void onTotalPointsChanged(int tab, int total);

    interface View extends BaseView {
        void setDateText(String date);

        void updateTabTitle(String title);

        void updateTabPoints(int tab, String points);

        void setTabIconSelected(int tab);

        void setTabIconUnselected(int tab);
    }
}
