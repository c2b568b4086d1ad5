/*
 * Keeps its own copy of the session's exercises and the index of the card in view. Resume redraws
 * the list at that index, the duration and the finish title, and snap events move the index. Going
 * to the list screen, the circuit, rating or back removes the timers first, as does pause.
 * Switching an exercise runs a ChangeExerciseCircuitInteractorImp whose success callback patches
 * the copy and the view.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.ChangeExerciseInteractor;
import com.obveria.workouts.domain.interactors.impl.ChangeExerciseCircuitInteractorImp;
import com.obveria.workouts.presentation.presenters.VirtualPtTrainGuiPresenter;
import com.obveria.workouts.presentation.ui.adapters.ExerciseAdapter;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtTrainGuiAFragment;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import com.ralleno.shared.domain.repository.LanguageRepository;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A session guided card by card. The card on screen decides whether "finish" shows (the last
 * one); leaving a card stops its timers. Switching an exercise asks the server for its alternative
 * and puts it in place (by detail id). Finishing an available session opens its rating; one not
 * available yet only says so.
 */
public class VirtualPtTrainGuiPresenterImp extends AbstractPresenter implements VirtualPtTrainGuiPresenter, ChangeExerciseInteractor.Callback {

    /**
     * Not final because destroy clears it. Only the two interactor callbacks check for null.
     */
    private VirtualPtTrainGuiAFragment view;
    private final Summary summary;
    private final int session;
    private final int personalized;
    private final List<Exercise> exercises;
    private final String sessionName;
    private final boolean available;
    private final String tag;
    private final LanguageRepository languageRepository;
    private final ThemeRepository themeRepository;
    private ChangeExerciseInteractor changeExerciseInteractor;
    /**
     * Index of the card in view; it starts at 0 and survives pause, so resume scrolls back to it.
     */
    private int position = 0;

    public VirtualPtTrainGuiPresenterImp(Executor executor, MainThread mainThread, VirtualPtTrainGuiAFragment view,
                                         Summary summary, int session, int personalized, List<Exercise> exercises,
                                         String sessionName, boolean available, String tag,
                                         LanguageRepository languageRepository, ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.summary = summary;
        this.session = session;
        this.personalized = personalized;
        // A new list holding the same Exercise objects, so switches don't alter the caller's list.
        // A null list becomes empty.
        this.exercises = exercises == null ? new ArrayList<>() : new ArrayList<>(exercises);
        this.sessionName = sessionName;
        this.available = available;
        this.tag = tag;
        this.languageRepository = languageRepository;
        this.themeRepository = themeRepository;
    }

    @Override
    public void resume() {
        view.showData(exercises, summary, position);
        // A null summary sends a null duration to the view.
        view.updateDurationView(summary == null ? null : summary.getDuracion());
        // With five exercises, position 4 sends 1 and any other position sends 0.
        view.updateFinishButtonTitleView(isLast(position) ? 1 : 0);
    }

    @Override
    public void pause() {
        // A pending switch is cancelled and the timers stop while the screen is hidden.
        if (changeExerciseInteractor != null && changeExerciseInteractor.isRunning()) changeExerciseInteractor.cancel();
        view.removeTimer();
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    private boolean isLast(int position) {
        // Five exercises make index 4 the last. An empty list gives -1, so no position counts as
        // last.
        return position == exercises.size() - 1;
    }

    @Override
    public void onSnapPositionChange(int position) {
        // Negative positions are ignored and the index stays where it was.
        if (position < 0) return;
        // The previous card's timer is removed only when the card really changes, so repeating the
        // same position leaves it running.
        if (position != this.position) view.removeLastTimer(this.position);
        this.position = position;
        view.updateFinishButtonTitleView(isLast(position) ? 1 : 0);
    }

    @Override
    public void exerciseHoldersLoad(List<ExerciseAdapter.MyExerciseHolder> holders) {
        // The holders are not used; the list only jumps, without animation, to the saved index.
        view.showListViewPosition(position, false);
    }

    @Override
    public void onVirtualGuiLoad() {
        // The tutorial runs only when one exists and some of its bubbles are still unshown.
        if (view.getTrainingBubbleTutorial() != null && !view.getTrainingBubbleTutorial().allBubblesShowed()) {
            view.getTrainingBubbleTutorial().showTutorial();
        }
    }

    @Override
    public void onTrainingGuidedButtonClicked() {
        view.removeTimer();
        // Passes the copy, so exercises switched here carry over to the list screen.
        view.goVirtualPtTrainActivity(summary, exercises, session, personalized, sessionName, available, tag);
    }

    @Override
    public void onFinishButtonClicked() {
        // A session that is not available never reaches the finish dialog.
        if (available) {
            view.showFinishDialog();
        } else {
            view.showNotAvailableDialog();
        }
    }

    @Override
    public void onFinishYes() {
        view.removeTimer();
        // Rating receives the session, personalized flag, name and tag this presenter was built
        // with.
        view.showValuationView(session, personalized, sessionName, tag);
    }

    @Override
    public void onInfoActionClicked() {
        view.showInfoActionClick();
    }

    @Override
    public void onMusicActionClicked() {
        view.showMusicActionClick();
    }

    @Override
    public void onChangeExerciseButtonClicked(int detailId) {
        // A new interactor replaces the stored reference on each click. It sends the session id,
        // the card's detail id and the current language.
        changeExerciseInteractor = new ChangeExerciseCircuitInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getActivity())), session, detailId, languageRepository.getLanguage());
        changeExerciseInteractor.execute();
    }

    @Override
    public void onOpenCircuitClicked(Exercise exercise) {
        view.removeTimer();
        view.showCircuitView(session, exercise);
    }

    @Override
    public void onBackPressed() {
        view.removeTimer();
        view.finishTraing();
    }

    @Override
    public void onChangeExerciseSuccess(Exercise exercise, int detailId) {
        // Every entry with that detail id is replaced, not just the first. For example, detail ids
        // 7, 8, 7 with detailId 7 replace indexes 0 and 2; no match leaves the list unchanged,
        // though the view is still told.
        for (int i = 0; i < exercises.size(); i++) {
            if (exercises.get(i).getDetailId() == detailId) exercises.set(i, exercise);
        }
        // The copy is patched before the null check, so it stays current even after the fragment
        // is gone.
        if (view != null) view.changeExercise(exercise, detailId);
    }

    @Override
    public void onChangeExerciseError(String error) {
        // The error text is shown as a short toast only when both the fragment and its activity
        // exist.
        if (view != null && view.getActivity() != null) {
            Toast.makeText(view.getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
