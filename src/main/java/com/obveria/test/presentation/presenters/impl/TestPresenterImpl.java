/*
 * Drives the test summary screen. On each resume it shows progress and starts a fresh
 * GetTanitaInteractor with the current language, and it receives the result through its own
 * Callback methods. A non-empty result is saved to TestRepository and its last element is printed;
 * an empty, null or failed result prints default values instead. isDefaultData records which case
 * happened and gates the card and info clicks, so most detail screens open only when real data was
 * received. pause cancels a running fetch, and destroy drops the view, which the callbacks check
 * before touching it.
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
import com.obveria.test.domain.interactors.impl.GetTanitaTestInteractorImp;
import com.obveria.test.domain.repository.TestRepository;
import com.obveria.test.presentation.presenters.TestPresenter;
import com.obveria.test.presentation.ui.activities.TestActivity;

import java.util.List;

public class TestPresenterImpl extends AbstractPresenter implements TestPresenter, GetTanitaInteractor.Callback {

    private GetTanitaInteractor getTanitaInteractor;
    private TestActivity view;
    private TestRepository testRepository;
    private LanguageRepository languageRepository;
    /**
     * Starts false, so before the first callback arrives the detail cards and the info button
     * respond as if real data were loaded.
     */
    private boolean isDefaultData = false;

    public TestPresenterImpl(Executor executor,
                             MainThread mainThread,
                             TestActivity view,
                             TestRepository testRepository,
                             LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.view = view;
        this.testRepository = testRepository;
        this.languageRepository = languageRepository;
    }
    
    @Override
    public void create() {
    }

    @Override
    public void resume() {
        view.showProgress();
        // A new interactor replaces any previous one on every resume, and only the latest one can
        // be reached for cancellation in pause.
        getTanitaInteractor = new GetTanitaTestInteractorImp(mExecutor, mMainThread, new ApiService(new Authentication(view)), this, languageRepository.getLanguage());
        getTanitaInteractor.execute();
    }

    @Override
    public void pause() {
        if (getTanitaInteractor != null && getTanitaInteractor.isRunning()) {
            getTanitaInteractor.cancel();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onCardWeightClicked() {
        // Unlike the other cards, weight opens whatever isDefaultData holds.
        view.showWeightView();
    }

    @Override
    public void onCardBodyFatClicked() {
        if (!isDefaultData) view.showBodyFatView();
    }

    @Override
    public void onCardBmiClicked() {
        if (!isDefaultData) view.showBmiView();
    }

    @Override
    public void onCardVisceralFatClicked() {
        if (!isDefaultData) view.showVisceralFatView();
    }

    @Override
    public void onCardSkeletalMuscleClicked() {
        if (!isDefaultData) view.showSkeletalMuscleView();
    }

    @Override
    public void onCardRestingMetabolismClicked() {
        if (!isDefaultData) view.showRestingMetabolismView();
    }

    @Override
    public void onCardMetabolicAgeClicked() {
        if (!isDefaultData) view.showMetabolicAgeView();
    }

    @Override
    public void onInfoLastMeditionClicked() {
        if (!isDefaultData) {
            // Reads the stored list the repository returns for argument 1 and shows the first
            // test's comments only when they are non-null and non-empty. An empty list does
            // nothing.
            List<Tanita> test = testRepository.getTest(1);
            if (test.size() > 0) {
                Tanita tanita = test.get(0);
                if (tanita.getComentarios() != null && !tanita.getComentarios().equals("")) {
                    view.showInfoView(tanita.getComentarios());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    @Override
    public void onDataReceived(List<Tanita> tanitaList) {
        // view is null after destroy, so a late callback is dropped.
        if (view != null) {
            view.hideProgress();
            if (tanitaList != null && tanitaList.size() > 0) {
                isDefaultData = false;
                testRepository.saveAllTest(tanitaList);
                // The last element is treated as the test to print; for example, with three
                // results the third is shown.
                Tanita lastTest = tanitaList.get(tanitaList.size() - 1);
                view.printTestValues(lastTest);
                view.showInfoBtn(true);
            } else {
                isDefaultData = true;
                view.printDefaultValues();
                view.showInfoBtn(false);
            }
        }
    }

    @Override
    public void onErrorDataReceived(String error) {
        if (view != null) {
            view.hideProgress();
            isDefaultData = true;
            view.printDefaultValues();
            view.showInfoBtn(false);
        }
    }
}
