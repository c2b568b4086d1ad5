/*
 * Presents the detail screen for one body-composition metric, with its history as a bar chart. The
 * metric index is read once from the activity's intent extras at construction and kept in type. On
 * resume the presenter asks the view to show that metric's details, loads stored tests from
 * TestRepository and turns each one into a BarEntry through generateGraphValues. The same type
 * decides both the details panel and which getter feeds the chart, and onKnowMoreClicked forwards
 * it with the current language. destroy clears the view, so calls that use the view must come
 * before destroy.
 */
package com.obveria.test.presentation.presenters.impl;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.api.domain.model.Tanita;
import com.ralleno.shared.ui.theme.Theme;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.test.domain.repository.TestRepository;
import com.obveria.test.presentation.presenters.TestDetailPresenter;
import com.obveria.test.presentation.ui.activities.TestDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TestDetailPresenterImpl extends AbstractPresenter implements TestDetailPresenter {

    private TestDetailActivity view;
    private TestRepository testRepository;
    private ThemeRepository themeRepository;
    private LanguageRepository languageRepository;
    private int type;

    public TestDetailPresenterImpl(Executor executor, MainThread mainThread, TestDetailActivity view, TestRepository testRepository, LanguageRepository languageRepository, ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.testRepository = testRepository;
        this.themeRepository = themeRepository;
        this.languageRepository = languageRepository;
        // Bundle.getInt returns 0 when the key is absent, so a missing type falls back to case 0.
        // getExtras must not be null, or construction throws.
        this.type = view.getIntent().getExtras().getInt("type");
    }
    
    @Override
    public void create() {
    }

    @Override
    public void resume() {
        view.showDetailsTest(type);
        List<Tanita> test = testRepository.getTest(8);
        // The raw list goes to the view alongside the entries built from it, in the same order.
        view.showGraphView(generateGraphValues(test), test);
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onKnowMoreClicked() {
        view.showMore(type, languageRepository.getLanguage());
    }

    @Override
    public Theme getTheme() {
        return themeRepository.getThemeMode();
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    /***
     *
     * Private methods
     *
     */

    private List<BarEntry> generateGraphValues(List<Tanita> list) {
        // Each entry's x is its position in the list, so the chart keeps the repository's order;
        // for example, three tests give bars at x 0, 1 and 2.
        List<BarEntry> graphList = new ArrayList<>();
        float value;
        // A null or empty list yields an empty entry list rather than null.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Tanita tanita = list.get(i);
                // type: 0 weight, 1 body fat, 2 BMI, 3 visceral fat, 4 muscle mass, 5 basal metabolism, 6 metabolic age
                switch (type) {
                    case 0:
                        value = (float) Utils.round(tanita.getWeight().doubleValue(), 1);
                        break;
                    case 1:
                        value = (float) Utils.round(tanita.getBodyFat().doubleValue(), 1);
                        break;
                    case 2:
                        value = (float) Utils.round(tanita.getImc().doubleValue(), 1);
                        break;
                    case 3:
                        value = (float) Utils.round(tanita.getVisceralFat().doubleValue(), 1);
                        break;
                    case 4:
                        value = (float) Utils.round(tanita.getMuscleMass().doubleValue(), 1);
                        break;
                    case 5:
                        value = (float) Utils.round(tanita.getBasalMetabolism().doubleValue(), 1);
                        break;
                    case 6:
                        value = (float) Utils.round(tanita.getMetabolicAge().doubleValue(), 1);
                        break;
                    default:
                        // An unknown type plots every bar at zero instead of failing.
                        value = (float) 0.0;
                }
                graphList.add(new BarEntry(i, value));
            }
        }
        return graphList;
    }
}
