/*
 * Contract for one measurement's detail screen. The presenter handles know-more and back and gives
 * the Theme. The view sets the title by type, draws values against their tests, shows the
 * explanation for a type and language, or goes back.
 */
package com.obveria.test.presentation.presenters;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.api.domain.model.Tanita;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.shared.ui.theme.Theme;

import java.util.List;

public interface TestDetailPresenter extends BasePresenter {

    void onKnowMoreClicked();

    Theme getTheme();

    void onBackPressed();

    interface View extends BaseView {
        void showDetailsTest(int type);

        void showGraphView(List<BarEntry> values, List<Tanita> tests);

        void showMore(int type, String language);

        void goBack();
    }
}
