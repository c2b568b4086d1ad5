/*
 * Drives one monthly bar chart for a single body measurement, chosen by the fragment's getType. On
 * resume or a date-range change it fixes the calendar to the first of the range's month and starts
 * a GetTanitaInteractorImp for the range. Results come back through the GetTanitaInteractor
 * callback. onDataReceived replaces the held list, builds one bar per day of that month and hands
 * the bars and the day count to the fragment. On resume the range comes from the presenter of the
 * hosting TanitaMonthActivity, so the fragment must be attached to that activity.
 */
package com.obveria.test.presentation.presenters.impl;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.api.Api;
import com.obveria.api.domain.model.Tanita;
import com.ralleno.shared.ui.theme.Theme;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.test.domain.interactors.GetTanitaInteractor;
import com.obveria.test.domain.interactors.impl.GetTanitaInteractorImp;
import com.obveria.test.presentation.presenters.TanitaMonthGraphPresenter;
import com.obveria.test.presentation.ui.activities.TanitaMonthActivity;
import com.obveria.test.presentation.ui.fragments.TanitaMonthGraphFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TanitaMonthGraphPresenterImpl extends AbstractPresenter implements TanitaMonthGraphPresenter, GetTanitaInteractor.Callback {

    // Tag
    @SuppressWarnings("unused")
    private static final String TAG = TanitaMonthGraphPresenterImpl.class.getSimpleName();

    // Attributes
    private GetTanitaInteractor getTanitaInteractor;
    private TanitaMonthGraphFragment view;
    /**
     * Holds the last results received, and is emptied and refilled on every callback.
     */
    private List<Tanita> tanitas = new ArrayList<>();
    /**
     * Pinned to day 1 of the displayed month. Its only use is giving the number of days, and so
     * the number of bars.
     */
    private Calendar calendar = Calendar.getInstance();
    private Api api;
    private ThemeRepository themeRepository;
    private LanguageRepository languageRepository;

    public TanitaMonthGraphPresenterImpl(Executor executor, MainThread mainThread,
                                         Api api,
                                         TanitaMonthGraphFragment view,
                                         ThemeRepository themeRepository,
                                         LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.api = api;
        this.view = view;
        this.themeRepository = themeRepository;
        this.languageRepository = languageRepository;
    }

    @Override
    public void create() { }

    @Override
    public void resume() {
        view.hideGraphView();
        view.showProgress();
        // The cast means the fragment only works inside TanitaMonthActivity. The dates are
        // expected as year-month-day strings joined by '-', the form TanitaMonthPresenterImpl
        // builds.
        String startDate = ((TanitaMonthActivity) view.getActivity()).getPresenter().getStartDate();
        String endDate = ((TanitaMonthActivity) view.getActivity()).getPresenter().getEndDate();
        // The second dash-separated part is a 1-based month, so "02" becomes Calendar index 1. The
        // day is set to 1, so getActualMaximum later gives that month's length.
        calendar.set(Integer.valueOf(startDate.split("-")[0]), Integer.valueOf(startDate.split("-")[1]) - 1, 1);
        getTanitaInteractor = new GetTanitaInteractorImp(
                mExecutor,
                mMainThread,
                this.api,
                this,
                startDate,
                endDate,
                languageRepository.getLanguage());        // Execute the use case
        getTanitaInteractor.execute();
    }

    @Override
    public void onDateRangeChanged(String startDate, String endDate) {
        view.hideGraphView();
        view.showProgress();
        // A request still running for the earlier range is cancelled before the new one replaces
        // the reference.
        if (getTanitaInteractor != null && getTanitaInteractor.isRunning())
            getTanitaInteractor.cancel();
        // Same month parsing as in resume, so the bar count follows the new range.
        calendar.set(Integer.valueOf(startDate.split("-")[0]), Integer.valueOf(startDate.split("-")[1]) - 1, 1);
        getTanitaInteractor = new GetTanitaInteractorImp(
                mExecutor,
                mMainThread,
                this.api,
                this,
                startDate,
                endDate,
                languageRepository.getLanguage());        // Execute the use case
        getTanitaInteractor.execute();
    }

    @Override
    public Theme getTheme() {
        return themeRepository.getThemeMode();
    }


    /**
     * For each zero-based day i, sums the selected measurement over every record whose day of
     * month equals i+1, so several records on one day add together and days without records give
     * 0. Example: a date whose part before the first space ends in "-07" adds to bar 6. A type
     * that matches no case adds nothing. The cost is days times records.
     */
    private List<BarEntry> generateGraphValues() {
        float value = 0f;
        List<BarEntry> values = new ArrayList<>();
        int numDays = calendar.getActualMaximum(Calendar.DATE);
        // Loop all days in the month
        for (int i=0;i<numDays;i++) {
            value = 0;
            for (int j=0;j<tanitas.size();j++) {
                Tanita tanita = tanitas.get(j);
                // The date must carry the day as the third dash-separated field before the first
                // space. Any other shape throws while parsing.
                if (i == Integer.valueOf(tanita.getDate().split(" ")[0].split("-")[2])-1) {
                    switch (view.getType()) {
                        case TanitaMonthActivity.BODY_FAT_TAB:
                            value += tanita.getBodyFat();
                            break;
                        case TanitaMonthActivity.WEIGHT_TAB:
                            value += tanita.getWeight();
                            break;
                        case TanitaMonthActivity.BODY_WATER_TAB:
                            value += tanita.getBodyWater();
                            break;
                        case TanitaMonthActivity.MUSCLE_MASS_TAB:
                            value += tanita.getMuscleMass();
                            break;
                        case TanitaMonthActivity.METABOLIC_AGE_TAB:
                            value += tanita.getMetabolicAge();
                            break;
                        case TanitaMonthActivity.BASAL_METABOLISM_TAB:
                            value += tanita.getBasalMetabolism();
                            break;
                        case TanitaMonthActivity.BONE_WEIGHT_TAB:
                            value += tanita.getBoneMass();
                            break;
                        case TanitaMonthActivity.VISCERAL_FAT_TAB:
                            value += tanita.getVisceralFat();
                            break;
                    }
                }
            }
            // The x value is the zero-based day index, not the calendar day.
            values.add(new BarEntry(i, value));
        }

        return values;
    }

    @Override
    public void pause() { }

    @Override
    public void stop() { }

    @Override
    public void destroy() { }

    @Override
    public void onDataReceived(List<Tanita> tanitas) {
        // Copying into the field keeps the list instance stable while replacing its contents.
        this.tanitas.clear();
        this.tanitas.addAll(tanitas);
        List<BarEntry> values = generateGraphValues();
        view.hideProgress();
        // The day count lets the view size its x axis to the month, for example 28 or 31 bars.
        view.showGraphView(values, calendar.getActualMaximum(Calendar.DATE));
    }

    @Override
    public void onErrorDataReceived(String error) {
        // Errors go straight to the fragment, and the progress indicator is left as it is.
        view.showError(error);
    }
}
