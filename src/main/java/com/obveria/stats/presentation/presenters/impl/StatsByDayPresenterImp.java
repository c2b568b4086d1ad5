/*
 * Loads the day's stats through a GetStatsByWeekInteractorImp and forwards the outcome to the
 * view. resume shows progress and starts a new request, and the callbacks hide progress and then
 * render the Stats or show the error. pause cancels a request that is still running, and destroy
 * drops the view. Callbacks that arrive after destroy find a null view and do nothing.
 */
package com.obveria.stats.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Stats;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.impl.LanguageRepositoryImp;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.stats.domain.interactors.GetStatsByRangeInteractor;
import com.obveria.stats.domain.interactors.impl.GetStatsByWeekInteractorImp;
import com.obveria.stats.presentation.presenters.StatsByDayPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's stats: on every resume it asks for the range from today to tomorrow.
 */
public class StatsByDayPresenterImp extends AbstractPresenter implements StatsByDayPresenter, GetStatsByRangeInteractor.Callback {

    private final ApiService api;
    private StatsByDayPresenter.View view;
    private final LanguageRepositoryImp languageRepository;
    private GetStatsByRangeInteractor interactor;

    public StatsByDayPresenterImp(Executor executor, MainThread mainThread, ApiService api, StatsByDayPresenter.View view,
                                  LanguageRepositoryImp languageRepository) {
        super(executor, mainThread);
        this.api = api;
        this.view = view;
        this.languageRepository = languageRepository;
    }

    @Override
    public void resume() {
        // The pattern and a fixed locale give a yyyy-MM-dd string that does not follow the
        // device's locale settings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        // Calendar.add rolls over month and year ends, so on the last day of a month the end date
        // is the 1st of the next month.
        day.add(Calendar.DATE, 1);
        view.showProgress();
        // Each resume replaces the field with a new interactor, so pause can cancel only the most
        // recent one.
        interactor = new GetStatsByWeekInteractorImp(mExecutor, mMainThread, this, api, today, format.format(day.getTime()),
                1, languageRepository.getLanguage());
        interactor.execute();
    }

    @Override
    public void pause() {
        if (interactor != null && interactor.isRunning()) interactor.cancel();
    }

    @Override
    public void stop() { }

    @Override
    public void destroy() {
        // Nulling the view is what makes the callbacks below skip their work once the screen is
        // gone.
        view = null;
    }

    @Override
    public void onGetStatsByRangeSuccess(Stats stats) {
        if (view != null) {
            view.hideProgress();
            view.render(stats);
        }
    }

    @Override
    public void onGetStatsByRangeError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showError(error);
        }
    }
}
