/*
 * Shows one program level, parsed from the JSON in the fragment's "program" argument, and starts
 * the workout the user selects. A tap fetches that workout's details through an interactor. On
 * success the presenter logs an analytics event with the workout name and opens the workout; on
 * error it shows the message. actionInProgress ignores new taps while a request runs and is
 * cleared on resume and in both callbacks, and pause cancels a running request.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Exercise;
import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.api.domain.model.ProgramWorkouts;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetProgramPersonalizedInteractor;
import com.obveria.workouts.domain.interactors.impl.GetProgramPersonalizedInteractorImp;
import com.obveria.workouts.presentation.presenters.ProgramsLevelPresenter;
import com.obveria.workouts.presentation.ui.fragments.ProgramsLevelFragment;

import java.util.List;

public class ProgramsLevelPresenterImp extends AbstractPresenter implements ProgramsLevelPresenter, GetProgramPersonalizedInteractor.Callback {
    private boolean actionInProgress;
    private ProgramsLevelFragment view;
    private GetProgramPersonalizedInteractor getProgramPersonalizedInteractor;
    private ProgramLevel programLevel;
    private LanguageRepository languageRepository;
    private FirebaseAnalytics firebaseAnalytics;

    public ProgramsLevelPresenterImp(Executor executor, MainThread mainThread,
                                     ProgramsLevelFragment view,
                                     LanguageRepository languageRepository) {
        super(executor, mainThread);
        this.view = view;
        this.languageRepository = languageRepository;
        Gson gson = new Gson();
        // The level is parsed once here and reused by every resume.
        programLevel = gson.fromJson(view.getArguments().getString("program"), ProgramLevel.class);
        this.firebaseAnalytics=FirebaseAnalytics.getInstance(view.getActivity());
    }

    @Override
    public void resume() {
        // Cleared on resume so taps work again after a request was cancelled in pause.
        actionInProgress = false;
        view.getProgramLevel(programLevel);
    }

    @Override
    public void pause() {
        if (getProgramPersonalizedInteractor != null && getProgramPersonalizedInteractor.isRunning()) {
            getProgramPersonalizedInteractor.cancel();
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
    public void onProgramWorkoutClicked(ProgramWorkouts workouts) {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showProgress();
            // The workout id and the current language select what is fetched. The result comes
            // back to this presenter through onGetProgramPersonalizedSuccess or
            // onGetProgramPersonalizedError.
            getProgramPersonalizedInteractor = new GetProgramPersonalizedInteractorImp(mExecutor,
                    mMainThread,
                    new ApiService(new Authentication(view.getActivity())),
                    this,
                    languageRepository.getLanguage(),
                    workouts.getId());
            getProgramPersonalizedInteractor.execute();
        }
    }

    @Override
    public void onBackButtonClicked() {
        view.goBack();
    }


    @Override
    public void onGetProgramPersonalizedSuccess(int id, String name, Summary summary, List<Exercise> exercises) {
        // Cleared before the view check, so the flag is released even when the view has already
        // been dropped.
        actionInProgress = false;
        if (view != null) {
            Bundle bundle=new Bundle();
            // The analytics event carries the workout name under the "nombre" key.
            bundle.putString("nombre",name);
            firebaseAnalytics.logEvent("entrenamiento_vivagym_iniciado",bundle);
            view.hideProgress();
            view.showWorkoutProgram(id, name, summary, exercises);
        }
    }

    @Override
    public void onGetProgramPersonalizedError(String message) {
        // Cleared before the view check for the same reason as in the success callback, so a
        // failed request never blocks later taps.
        actionInProgress = false;
        if (view != null) {
            view.hideProgress();
            view.showMessageError(message);
        }
    }
}
