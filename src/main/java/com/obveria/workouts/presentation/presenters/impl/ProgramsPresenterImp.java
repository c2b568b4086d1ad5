/*
 * Loads the list of training programs for the programs screen and handles taps on a program level.
 * Each resume shows progress and runs the same interactor, which is built once in the constructor.
 * On success the list is saved to the repository and the view is refreshed from the repository's
 * copy; on error the screen closes. Callbacks test view for null because destroy clears it.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Program;
import com.obveria.api.domain.model.ProgramLevel;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.GetProgramsInteractor;
import com.obveria.workouts.domain.interactors.impl.GetProgramsInteractorImp;
import com.obveria.workouts.domain.repository.ProgramsRepository;
import com.obveria.workouts.presentation.presenters.ProgramsPresenter;
import com.obveria.workouts.presentation.ui.fragments.ProgramsFragment;
import com.ralleno.shared.data.repository.LanguageRepositoryImp;

import java.util.List;

public class ProgramsPresenterImp extends AbstractPresenter implements ProgramsPresenter, GetProgramsInteractor.Callback {

    private static final String TAG = "ProgramsPresenterImp";

    private ProgramsFragment view;
    private ProgramsRepository programsRepository;
    private GetProgramsInteractor getProgramsInteractor;
    /**
     * Cleared on every resume and set by the first level tap, so repeated taps before the screen
     * comes back open only one level view.
     */
    private boolean buttonAction = false; //Variable para validar la pulsación del botón

    public ProgramsPresenterImp(Executor executor, MainThread mainThread,
                                ProgramsFragment view, ProgramsRepository programsRepository) {
        super(executor, mainThread);

        this.view = view;
        this.programsRepository = programsRepository;

        // The API service and language are passed in once, here, and this one interactor is reused
        // by every resume; pause cancels a run that is still in progress.
        getProgramsInteractor = new GetProgramsInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getActivity())),
                new LanguageRepositoryImp(view.getContext()).getLanguage());
    }

    @Override
    public void resume() {
        buttonAction = false; //Habilitamos la pulsación del botón al resumir
        view.showProgress();

        getProgramsInteractor.execute();
    }

    @Override
    public void pause() {
        if (getProgramsInteractor != null && getProgramsInteractor.isRunning()) getProgramsInteractor.cancel();
    }

    @Override
    public void destroy() {view = null; }

    @Override
    public void create() {}

    @Override
    public void stop() { }

    @Override
    public void onProgramsSuccess(List<Program> programs) {
        // Saved before the view check, so the fetched programs are stored even when the view was
        // destroyed mid-load; the view then shows the repository's list, not the raw argument.
        programsRepository.savePrograms(programs);
        if (view != null) {
            view.hideProgress();
            view.refreshPrograms(programsRepository.getPrograms());
        }
    }

    @Override
    public void onErrorPrograms(String error) {
        if (view != null) {
            view.hideProgress();
            // A failed load closes the screen instead of showing an error or an empty list.
            view.goBack();
        }
    }

    @Override
    public void onProgramLevelClicked(ProgramLevel programLevel) {
        if(!buttonAction) {
            view.showProgramLevelView(programLevel);
            buttonAction = true; //Se ha hecho la acción, bloqueamos pulsar otra vez el botón
        }
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

}
