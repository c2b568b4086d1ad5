/*
 * Loads the workout library each time the screen resumes and hands it to the fragment. The
 * constructor builds a GetWorkoutsLibraryInteractorImp with an ApiService authenticated from the
 * fragment's context and with the stored language, and registers this presenter as its callback.
 * On success the list is saved to workoutsLibraryRepository, and the view is given today's workout
 * and the filtered library from that repository. A header click reads the same today's workout for
 * analytics and navigation.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetWorkoutsLibraryInteractor;
import com.obveria.workouts.domain.interactors.impl.GetWorkoutsLibraryInteractorImp;
import com.obveria.workouts.domain.repository.WorkoutsLibraryRepository;
import com.obveria.workouts.presentation.presenters.WorkoutLibraryPresenter;
import com.obveria.workouts.presentation.ui.fragments.WorkoutsLibraryFragment;
import com.ralleno.shared.data.repository.LanguageRepositoryImp;

import java.util.List;

public class WorkoutLibraryPresenterImp extends AbstractPresenter
        implements WorkoutLibraryPresenter, GetWorkoutsLibraryInteractor.Callback {

    private WorkoutsLibraryFragment view;
    private WorkoutsLibraryRepository workoutsLibraryRepository;
    private GetWorkoutsLibraryInteractorImp workoutsLibraryInteractorImp;
    private FirebaseAnalytics firebaseAnalytics;

    public WorkoutLibraryPresenterImp(Executor executor,
                                      MainThread mainThread,
                                      WorkoutsLibraryFragment view,
                                      WorkoutsLibraryRepository workoutsLibraryRepository) {
        super(executor, mainThread);
        this.view = view;
        this.workoutsLibraryRepository = workoutsLibraryRepository;
        // The fragment's activity supplies the analytics context.
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getActivity());
        workoutsLibraryInteractorImp = new GetWorkoutsLibraryInteractorImp(
                executor,
                mainThread,
                this,
                new ApiService(new Authentication(view.getContext())),
                new LanguageRepositoryImp(view.getContext()).getLanguage());
    }

    @Override
    public void create() {}

    @Override
    public void resume() {
        // The progress indicator stays up until one of the interactor callbacks hides it.
        view.showProgress();
        workoutsLibraryInteractorImp.execute();
    }

    @Override
    public void pause() {
        // Only a request still in flight is cancelled; an interactor that has finished or never
        // started is left alone.
        if (workoutsLibraryInteractorImp != null && workoutsLibraryInteractorImp.isRunning())
            workoutsLibraryInteractorImp.cancel();
    }

    @Override
    public void stop() {}

    @Override
    public void onGetWorkoutsLibrarySuccess(List<WorkoutsLibrary> workoutsLibrary) {
        // The fresh list is saved before the repository is asked for today's workout and the
        // filtered list.
        workoutsLibraryRepository.saveWorkoutsLibrary(workoutsLibrary);
        view.hideProgress();
        view.getWorkoutLibrary(workoutsLibraryRepository.getWorkoutToday(),
                workoutsLibraryRepository.filterWorkoutsLibrary());
    }

    @Override
    public void onGetWorkoutsLibraryError(String message) {
        // On failure only the progress indicator is hidden, and the error message is not passed to
        // the view.
        view.hideProgress();
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onHeaderClicked() {
        Bundle bundle = new Bundle();
        // The event carries today's workout name under the key nombre, read from the repository
        // just before the view opens that workout.
        bundle.putString("nombre", workoutsLibraryRepository.getWorkoutToday().getName());
        firebaseAnalytics.logEvent("entrenamiento_dia_iniciado", bundle);
        view.openWorkoutLibrary(workoutsLibraryRepository.getWorkoutToday());
    }

    @Override
    public void onBackButtonClicked() {
        view.goBack();
    }
}
