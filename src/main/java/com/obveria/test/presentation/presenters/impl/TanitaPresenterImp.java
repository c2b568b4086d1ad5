/*
 * Presenter for the screen that submits a Tanita test. Each resume fetches stored tests through
 * GetTanitaTestInteractorImp and shows the last one returned. sendTest posts a parameter map
 * through SendTanitaInteractorImp, and the result comes back as onDataSent or onErrorDataSent,
 * which forward to the view. Both interactors get a fresh ApiService built from the
 * Authentication, plus the current language. pause cancels whichever of them is still running.
 */
package com.obveria.test.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Tanita;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.test.domain.interactors.GetTanitaInteractor;
import com.obveria.test.domain.interactors.TanitaInteractor;
import com.obveria.test.domain.interactors.impl.GetTanitaTestInteractorImp;
import com.obveria.test.domain.interactors.impl.SendTanitaInteractorImp;
import com.obveria.test.presentation.presenters.SendTanitaPresenter;
import com.obveria.test.presentation.ui.activities.SportsProfileTest;

import java.util.HashMap;
import java.util.List;

public class TanitaPresenterImp extends AbstractPresenter implements SendTanitaPresenter, TanitaInteractor.Callback, GetTanitaInteractor.Callback {

    // INTERACTORS
    private TanitaInteractor tanitaInteractor;
    /**
     * The interactor references are kept so pause can cancel a request still in flight.
     */
    private GetTanitaInteractor getTanitaInteractor;

    // VIEW
    private SportsProfileTest view;

    private Authentication authentication;
    private LanguageRepository languageRepository;

    public TanitaPresenterImp(Executor executor, MainThread mainThread, SportsProfileTest view, Authentication authentication, LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.view = view;
        this.authentication = authentication;
        this.languageRepository = languageRepository;
    }

    @Override
    public void sendTest(HashMap<String, Object> params) {
        // Every call creates a new interactor and overwrites the reference, so pause only reaches
        // the latest one.
        tanitaInteractor = new SendTanitaInteractorImp(
                mExecutor,
                mMainThread,
                new ApiService(this.authentication),
                this,
                params,
                languageRepository.getLanguage());  // Execute the use case
        tanitaInteractor.execute();
    }

    @Override
    public void onDataSent() {
        // Reached through the TanitaInteractor callback once the send succeeds.
        view.onSuccess();
    }

    @Override
    public void onErrorDataSent(String error) {
        view.showError(error);
    }

    @Override
    public void onDataReceived(List<Tanita> tanitas) {
        // A null or empty result leaves the view unchanged. Otherwise the last element of the list
        // is the one displayed.
        if (tanitas != null && tanitas.size() > 0) {
            Tanita test = tanitas.get(tanitas.size() -1);
            view.printTanitaValues(test);
        }

    }

    /**
     * Load failures leave the view unchanged.
     */
    @Override
    public void onErrorDataReceived(String errorMessage) {

    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        // The fetch runs on every resume, so the shown values refresh each time the screen comes
        // back.
        getTanitaInteractor = new GetTanitaTestInteractorImp(
                mExecutor,
                mMainThread,
                new ApiService(this.authentication),
                this,
                languageRepository.getLanguage());  // Execute the use case
        getTanitaInteractor.execute();
    }

    @Override
    public void pause() {
        // Cancelling on pause stops running interactors. Both checks are needed because either
        // reference may still be null.
        if (tanitaInteractor != null && tanitaInteractor.isRunning())
            tanitaInteractor.cancel();

        if (getTanitaInteractor != null && getTanitaInteractor.isRunning())
            getTanitaInteractor.cancel();
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
