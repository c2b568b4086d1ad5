/*
 * Keeps the form's choices in fields that each change callback overwrites, and on resume redraws
 * the form from them and from the stored materials. Training builds a GetVirtualPtInteractorImp
 * from those fields and the material ids, then executes it. Its success or error callback clears
 * the busy flag and shows the workout or an error. destroy drops the fragment, so the two
 * callbacks check it for null before use.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.obveria.api.domain.repository.MaterialsRepository;
import com.obveria.api.domain.repository.ObjectivesRepository;
import com.obveria.api.domain.repository.PathologiesRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.Actions;
import com.obveria.workouts.domain.interactors.GetVirtualPtInteractor;
import com.obveria.workouts.domain.interactors.impl.GetVirtualPtInteractorImp;
import com.obveria.workouts.presentation.presenters.VirtualPtPresenter;
import com.obveria.workouts.presentation.ui.fragments.VirtualPtFragment;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Material;
import com.ralleno.coredata.data.models.Summary;
import com.ralleno.shared.domain.repository.LanguageRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual trainer's form: how long (minutes), where (0 gym, 1 home, 2 outside), how the user
 * feels (0 to 3) and, away from the gym, whether to add cardio. Training asks the server for a
 * workout made with the stored materials and opens it.
 */
public class VirtualPtPresenterImp extends AbstractPresenter implements VirtualPtPresenter, GetVirtualPtInteractor.Callback {

    /**
     * Only gym and home have names. Any other place code, such as 2, counts as away from the gym
     * but not home.
     */
    private static final int PLACE_GYM = 0;
    private static final int PLACE_HOME = 1;

    /**
     * Not final because destroy clears it. Only the interactor callbacks check for null; the other
     * methods assume it is set.
     */
    private VirtualPtFragment view;
    private final ProfileRepository profileRepository;
    private final MaterialsRepository materialsRepository;
    private final ObjectivesRepository objectivesRepository;
    private final PathologiesRepository pathologiesRepository;
    private final LanguageRepository languageRepository;
    private final ThemeRepository themeRepository;
    private GetVirtualPtInteractor getVirtualPtInteractor;
    /**
     * Set when a request starts; cleared by resume and by both interactor callbacks.
     */
    private boolean actionInProgress;
    /**
     * Defaults are 30 minutes at the gym with feel 1 and no cardio. Duration, place and feel keep
     * their values across pause and resume while this presenter lives.
     */
    private int duration = 30;
    private int place = PLACE_GYM;
    private int feel = 1;
    private int cardio = 0;

    public VirtualPtPresenterImp(Executor executor, MainThread mainThread, VirtualPtFragment view,
                                 ProfileRepository profileRepository, MaterialsRepository materialsRepository,
                                 ObjectivesRepository objectivesRepository, PathologiesRepository pathologiesRepository,
                                 LanguageRepository languageRepository, ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.profileRepository = profileRepository;
        this.materialsRepository = materialsRepository;
        this.objectivesRepository = objectivesRepository;
        this.pathologiesRepository = pathologiesRepository;
        this.languageRepository = languageRepository;
        this.themeRepository = themeRepository;
    }

    @Override
    public void resume() {
        // Clearing here lets the train button work again even if a request cancelled in pause
        // never called back.
        actionInProgress = false;
        view.updateDurationPlaceAndStatusViews(duration, place, feel);
        // Only cardio is reset on each resume. The option's visibility then follows the place kept
        // from before.
        cardio = 0;
        showCardio();
        List<Material> materials = materialsRepository.getWorkoutMaterials();
        // Materials are read again on each resume. For example, three stored materials give a
        // count of 3 and the first one's name; none gives 0 and a null name.
        view.initializeMaterialBtn(materials.size(), materials.isEmpty() ? null : materials.get(0).getName());
    }

    @Override
    public void pause() {
        // Only a request still running is cancelled; a finished one is left alone.
        if (getVirtualPtInteractor != null && getVirtualPtInteractor.isRunning()) getVirtualPtInteractor.cancel();
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    private void showCardio() {
        // The gym hides the cardio choice; home and any other code show it.
        if (place == PLACE_GYM) {
            view.hideCardioOption();
        } else {
            view.showCardioOption();
        }
    }

    @Override
    public void onCardioSelectedChanged(int cardio) {
        // Stored as given; at training time it is used only away from the gym.
        this.cardio = cardio;
    }

    @Override
    public void onPlaceSelectedChanged(int place) {
        this.place = place;
        // Switching to the gym hides the option but keeps the stored cardio; the train step
        // ignores it there.
        showCardio();
    }

    @Override
    public void onTrainSelectedChanged(int train) {
        // The train selection is what the request sends as feel.
        this.feel = train;
    }

    @Override
    public void onDurationChanged(int duration) {
        this.duration = duration;
    }

    @Override
    public void onMaterialHelpButtonClicked() {
        // The screen has no help of its own for the materials.
    }

    @Override
    public void onMaterialButtonClick() {
        List<Material> materials = materialsRepository.getWorkoutMaterials();
        // Re-reads the stored materials and refreshes the button with the count and first name,
        // null when empty.
        view.updateMaterialBtn(materials.size(), materials.isEmpty() ? null : materials.get(0).getName());
    }

    @Override
    public void onCardioHelpButtonClicked() {
        // The screen has no help of its own for cardio.
    }

    @Override
    public void onTrainButtonClicked() {
        // Repeated taps are ignored until a callback or resume clears the flag.
        if (actionInProgress) return;
        actionInProgress = true;
        // The error callback hides this progress.
        view.showProgress();
        List<String> ids = new ArrayList<>();
        // Material ids are sent comma-joined: ids 4 and 9 become "4,9".
        for (Material material : materialsRepository.getWorkoutMaterials()) ids.add(String.valueOf(material.getId()));
        // Cardio counts only away from the gym: place 0 gives 0 whatever was chosen.
        int away = place == PLACE_GYM ? 0 : cardio;
        // After feel, place and duration come two cardio slots. At home the first gets away and
        // the second 0; at any other non-gym place the first is 0 and the second gets away. For
        // example, place 2 with cardio 1 gives 0,1, and place 1 with cardio 1 gives 1,0. The
        // ApiService is built per request from the fragment's activity.
        getVirtualPtInteractor = new GetVirtualPtInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getActivity())), languageRepository.getLanguage(),
                feel, place, duration, place == PLACE_HOME ? away : 0, place == PLACE_HOME ? 0 : away, 0,
                String.join(",", ids), 0);
        // The result returns through onVirtualPtSuccess or onVirtualPtError.
        getVirtualPtInteractor.execute();
    }

    @Override
    public void onBackPressed() {
        // Leaving the form goes straight to the training menu through Actions.
        Actions.openTrainingMenu(view);
    }

    @Override
    public void onVirtualPtSuccess(int session, Summary summary, List<Exercise> exercises) {
        // The flag is cleared before the null check, so it resets even when the fragment is gone.
        actionInProgress = false;
        if (view != null) view.showVirtualPtTraining(session, summary, exercises);
    }

    @Override
    public void onVirtualPtError(String error) {
        // Progress is hidden before the error view appears.
        actionInProgress = false;
        if (view != null) {
            view.hideProgress();
            view.showErrorView();
        }
    }
}
