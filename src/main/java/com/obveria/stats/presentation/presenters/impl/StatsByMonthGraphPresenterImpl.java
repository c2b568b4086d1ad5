/*
 * Loads and draws one month for a page hosted in StatsByMonthFragment. resume reads the range from
 * the parent presenter found through parent(). onDateRangeChanged cancels any running request,
 * keeps the month and fetches its stats, and the success callback sums sessions per day, draws the
 * bars and reports the total back to the parent. pause cancels a running request, and destroy
 * drops the view, after which callbacks do nothing.
 */
package com.obveria.stats.presentation.presenters.impl;

import com.github.mikephil.charting.data.BarEntry;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Stats;
import com.obveria.api.domain.model.StatsWorkouts;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.stats.domain.interactors.GetStatsByRangeInteractor;
import com.obveria.stats.domain.interactors.impl.GetStatsByWeekInteractorImp;
import com.obveria.stats.presentation.presenters.StatsByMonthGraphPresenter;
import com.obveria.stats.presentation.presenters.StatsByMonthPresenter;
import com.obveria.stats.presentation.ui.fragments.StatsByMonthFragment;
import com.obveria.stats.presentation.ui.fragments.StatsByMonthGraphFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bar graph of one month of one metric (view.getType(): 0 kcal, 1 steps, 2 distance, 3 minutes):
 * a bar per day of the month with the sum of that day's sessions from every source, and the
 * month's total handed to the parent StatsByMonthFragment for its tab.
 */
public class StatsByMonthGraphPresenterImpl extends AbstractPresenter implements StatsByMonthGraphPresenter, GetStatsByRangeInteractor.Callback {

    private final ApiService api;
    /**
     * Held as the concrete fragment rather than the View interface, so parent() can reach
     * getParentFragment.
     */
    private StatsByMonthGraphFragment view;
    private final ThemeRepositoryImp themeRepository;
    private final LanguageRepositoryImp languageRepository;
    private GetStatsByRangeInteractor interactor;
    /**
     * Set on each range change from startDate. Only its year, month and length are used, to filter
     * sessions and to size the per-day array.
     */
    private LocalDate month;

    public StatsByMonthGraphPresenterImpl(Executor executor, MainThread mainThread, ApiService api, StatsByMonthGraphFragment view,
                                          ThemeRepositoryImp themeRepository, LanguageRepositoryImp languageRepository) {
        super(executor, mainThread);
        this.api = api;
        this.view = view;
        this.themeRepository = themeRepository;
        this.languageRepository = languageRepository;
    }

    @Override
    public void resume() {
        StatsByMonthPresenter parent = parent();
        // Without a parent presenter, or before it has a start date, nothing is loaded and the
        // page stays as it was.
        if (parent != null && parent.getStartDate() != null) {
            onDateRangeChanged(parent.getStartDate(), parent.getEndDate());
        }
    }

    /** startDate and endDate (yyyy-MM-dd) are the first and last day of the month shown. */
    @Override
    public void onDateRangeChanged(String startDate, String endDate) {
        // Cancelling first keeps only the newest range's request running.
        if (interactor != null && interactor.isRunning()) interactor.cancel();
        // LocalDate.parse needs ISO yyyy-MM-dd, and any other form throws DateTimeParseException
        // here, before the request starts.
        month = LocalDate.parse(startDate);
        view.showProgress();
        view.hideGraphView();
        // The end sent is the day after endDate, as the day presenter sends tomorrow for today. A
        // month ending on the 30th asks up to the 1st of the next month.
        interactor = new GetStatsByWeekInteractorImp(mExecutor, mMainThread, this, api, startDate,
                LocalDate.parse(endDate).plusDays(1).toString(), 1, languageRepository.getLanguage());
        interactor.execute();
    }

    @Override
    public void onGetStatsByRangeSuccess(Stats stats) {
        if (view == null) return;
        // One slot per day, 28 to 31 depending on the month and leap year. Days without sessions
        // stay 0.
        int numDays = month.lengthOfMonth();
        float[] perDay = new float[numDays];
        int total = 0;
        // The four source lists are summed together. Arrays.asList accepts null elements, which
        // the next line skips.
        for (List<StatsWorkouts> sessions : Arrays.asList(stats.getWorkouts(), stats.getWearable(), stats.getActivity(), stats.getEquipment())) {
            if (sessions == null) continue;
            for (StatsWorkouts session : sessions) {
                // Keeps the part before the first space, so a date with a time part is reduced to
                // yyyy-MM-dd, and a date with no space passes whole.
                LocalDate day = LocalDate.parse(session.getDate().split(" ")[0]);
                // Sessions outside the shown month count in neither the bars nor the total. That
                // includes any on the extra day the widened end bound can bring in.
                if (day.getYear() != month.getYear() || day.getMonth() != month.getMonth()) continue;
                int value = valueOf(session);
                // The day of month is 1-based and the array 0-based: the 1st adds to slot 0, the
                // 31st to slot 30.
                perDay[day.getDayOfMonth() - 1] += value;
                total += value;
            }
        }
        List<BarEntry> values = new ArrayList<>();
        // Bar x is the slot index, so bar 0 is the 1st of the month and empty days still get a
        // zero-height bar.
        for (int i = 0; i < numDays; i++) values.add(new BarEntry(i, perDay[i]));
        view.hideProgress();
        view.showGraphView(values, numDays);
        StatsByMonthPresenter parent = parent();
        // The metric type doubles as the parent's tab index for this total.
        if (parent != null) parent.onTotalPointsChanged(view.getType(), total);
    }

    @Override
    public void onGetStatsByRangeError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showError(error);
        }
    }

    @Override
    public String getThemeColor() {
        return themeRepository.getThemeColor();
    }

    @Override
    public void pause() {
        if (interactor != null && interactor.isRunning()) interactor.cancel();
    }

    @Override
    public void stop() { }

    @Override
    public void destroy() {
        view = null;
    }

    private int valueOf(StatsWorkouts session) {
        // Unknown types give 0, so they draw empty bars and a zero total. This is called only from
        // the success callback, after its view null check.
        switch (view.getType()) {
            case 0: return session.getCal();
            case 1: return session.getSteps();
            case 2: return session.getDistance();
            case 3: return session.getTime();
            default: return 0;
        }
    }

    private StatsByMonthPresenter parent() {
        // Returns null when the view is gone or hosted elsewhere, which makes resume load nothing
        // and leaves the total unreported.
        return view != null && view.getParentFragment() instanceof StatsByMonthFragment
                ? ((StatsByMonthFragment) view.getParentFragment()).getPresenter() : null;
    }
}
