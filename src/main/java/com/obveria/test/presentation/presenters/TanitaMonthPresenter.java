/*
 * Contract for a tabbed month screen of test results. The presenter takes tab, previous and next,
 * new-test, title and back events, and exposes the range dates and current month. The view shows
 * the date text, tab title and icons, the new-test screen and a help dialog by index, or goes
 * back.
 */
package com.obveria.test.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface TanitaMonthPresenter extends BasePresenter {

    void onTabSelected(int position);

    void onPreviousButtonClicked();

    void onNextButtonClicked();

    void onNewTestButtonClicked();

    String getStartDate();

    String getEndDate();

    int getCurrentMonth();

    void onTitleClicked();

    void onBackPressed();

    interface View extends BaseView {
        void setDateText(String date);

        void updateTabTitle(String title);

        void setTabIconSelected(int tab);

        void setTabIconUnselected(int tab);

        void showNewTestView();

        void goBack();

        void showHelpDialogView(int index);
    }
}
