/*
 * Builds the session state once from the fragment's arguments, then on each resume prefers the
 * list the repository saved for this session over the argument list and hands it to the view. A
 * change-exercise click starts an interactor on the executor. Its success callback replaces the
 * matching entries by detail id, saves the whole list under the session id and updates the view.
 * pause cancels an interactor still running, and destroy drops the view, so the success callback
 * checks for a null view before using it.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.os.Bundle;

import com.obveria.api.ApiService;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.ChangeExerciseInteractor;
import com.obveria.workouts.domain.interactors.impl.ChangeExerciseCircuitInteractorImp;
import com.obveria.workouts.domain.repository.VirtualPtTrainRepository;
import com.obveria.workouts.presentation.presenters.VirtualPtTrainPresenter;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainFragment;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import com.ralleno.shared.domain.repository.LanguageRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * A session as a list, from the fragment's arguments ("sesion", "personalizado", "sumario",
 * "ejercicios", "nombre_sesion", "disponible", "tag"). Switched exercises are kept in the
 * repository, so the list shows them when it comes back. Finishing an available session opens its
 * rating; back asks whether to leave it.
 */
public class VirtualPtTrainPresenterImp extends AbstractPresenter implements VirtualPtTrainPresenter, ChangeExerciseInteractor.Callback {

    private VirtualPtTrainFragment view;
    private final VirtualPtTrainRepository repository;
    private final LanguageRepository languageRepository;
    private final ThemeRepository themeRepository;
    private final int session;
    private final int personalized;
    private final Summary summary;
    private final String sessionName;
    private final boolean available;
    private final String tag;
    private List<Exercise> exercises;
    private ChangeExerciseInteractor changeExerciseInteractor;

    /**
     * The cast of the "ejercicios" list is unchecked: its element type isn't verified at runtime,
     * so a list of another type would fail only when an element is read.
     */
    @SuppressWarnings("unchecked")
    public VirtualPtTrainPresenterImp(Executor executor, MainThread mainThread, VirtualPtTrainFragment view,
                                      VirtualPtTrainRepository repository, LanguageRepository languageRepository,
                                      ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.languageRepository = languageRepository;
        this.themeRepository = themeRepository;
        // requireArguments throws IllegalStateException when the fragment has no arguments; keys
        // that are missing read as 0, false or null.
        Bundle args = view.requireArguments();
        session = args.getInt("sesion");
        personalized = args.getInt("personalizado");
        summary = (Summary) args.getSerializable("sumario");
        List<Exercise> given = (List<Exercise>) args.getSerializable("ejercicios");
        // The argument list is copied into a new ArrayList, so the later set() calls work on a
        // mutable list of its own; a missing list gives an empty one.
        exercises = given == null ? new ArrayList<>() : new ArrayList<>(given);
        sessionName = args.getString("nombre_sesion");
        available = args.getBoolean("disponible");
        tag = args.getString("tag");
    }

    @Override
    public void resume() {
        // A null result means nothing was saved for this session, so the list from the arguments
        // or from earlier stays in use.
        List<Exercise> saved = repository.getExercises(session);
        if (saved != null) exercises = saved;
        view.showData(exercises, summary);
    }

    @Override
    public void pause() {
        // Only the latest interactor is held, so only that one can be cancelled here.
        if (changeExerciseInteractor != null && changeExerciseInteractor.isRunning()) changeExerciseInteractor.cancel();
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onAdapterViewHoldersLoaded() {
        // The tutorial can be null; it is shown only while at least one of its bubbles hasn't been
        // shown.
        if (view.getTrainingBubbleTutorial() != null && !view.getTrainingBubbleTutorial().allBubblesShowed()) {
            view.getTrainingBubbleTutorial().showTutorial();
        }
    }

    @Override
    public void onTrainingGuidedButtonClicked() {
        // The guided screen gets the current list, so it includes any exercises already switched.
        view.goVirtualPtTrainGuiActivity(summary, exercises, session, personalized, sessionName, available);
    }

    @Override
    public void onFinishButtonClicked() {
        // An available session goes to the rating screen, with the tag; otherwise only the dialog
        // is shown.
        if (available) {
            view.goVirtualPtValoration(session, personalized, sessionName, tag);
        } else {
            view.showNotAvailableDialog();
        }
    }

    @Override
    public void onInfoActionClicked() {
        view.showInfoActionView();
    }

    @Override
    public void onMusicActionClicked() {
        view.showMusicActionView();
    }

    @Override
    public void onChangeExerciseButtonClicked(int detailId) {
        // Each click builds a new interactor and API client, authenticated from the fragment's
        // activity and using the current language, and overwrites the previous reference.
        changeExerciseInteractor = new ChangeExerciseCircuitInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getActivity())), session, detailId, languageRepository.getLanguage());
        changeExerciseInteractor.execute();
    }

    @Override
    public void onOpenCircuitClicked(Exercise exercise) {
        view.showCircuitView(session, exercise);
    }

    @Override
    public void onBackPressed() {
        view.showFinishDialog();
    }

    @Override
    public void onChangeExerciseSuccess(Exercise exercise, int detailId) {
        // Every entry with the detail id is replaced, not only the first. With detail ids 4, 7, 4
        // and detailId 4, positions 0 and 2 change. With no match the list is unchanged but still
        // saved.
        for (int i = 0; i < exercises.size(); i++) {
            if (exercises.get(i).getDetailId() == detailId) exercises.set(i, exercise);
        }
        // The list is saved before the view is touched, so the next resume shows the switch even
        // when the view is already gone.
        repository.saveExercises(session, exercises);
        if (view != null) view.changeExercise(exercise, detailId);
    }

    /**
     * An error leaves the list, the repository and the view as they were.
     */
    @Override
    public void onChangeExerciseError(String error) {
    }
}
