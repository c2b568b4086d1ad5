/*
 * Routes taps on the training menu to its screens, some directly, some after a profile check or a
 * network load of programs or the workouts library. A shared actionInProgress flag lets through
 * one guarded tap until resume, a load callback or a blocked path clears it. Resume also sets the
 * My Coach option from its repository and decides whether to show the wearables dialog. The
 * personal-trainer button shows the LOPD first while the profile's value is 0; accepting it runs
 * an interactor whose success saves the value and opens that screen. Firebase Analytics events are
 * logged as screens open.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Profile;
import com.obveria.api.domain.model.Program;
import com.obveria.api.domain.model.WorkoutsLibrary;
import com.obveria.api.domain.repository.ObjectivesRepository;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.WearablesConfigRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.wearables.domain.repository.WearablesRepository;
import com.obveria.workouts.R;
import com.obveria.workouts.domain.interactors.AcceptLOPDInteractor;
import com.obveria.workouts.domain.interactors.GetProgramsInteractor;
import com.obveria.workouts.domain.interactors.GetWorkoutsLibraryInteractor;
import com.obveria.workouts.domain.interactors.impl.AcceptLOPDInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetProgramsInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetWorkoutsLibraryInteractorImp;
import com.obveria.workouts.domain.repository.PersonalizedTrainingRepository;
import com.obveria.workouts.domain.repository.ProgramsRepository;
import com.obveria.workouts.domain.repository.WorkoutsLibraryRepository;
import com.obveria.workouts.presentation.presenters.TrainingMenuPresenter;
import com.obveria.workouts.presentation.ui.fragments.TrainingMenuFragment;

import java.util.List;

public class TrainingMenuPresenterImp extends AbstractPresenter implements TrainingMenuPresenter, GetProgramsInteractor.Callback, GetWorkoutsLibraryInteractor.Callback, AcceptLOPDInteractor.Callback {

    private TrainingMenuFragment view;
    private PersonalizedTrainingRepository personalizedTrainingRepository;
    private LanguageRepository languageRepository;
    private ProfileRepository profileRepository;
    private ObjectivesRepository objectivesRepository;
    private ProgramsRepository programsRepository;
    private WorkoutsLibraryRepository workoutsLibraryRepository;
    private WearablesRepository wearablesRepository;
    private WearablesConfigRepository wearablesConfigRepository;
    private final MyCoachRepository myCoachRepository;

    /**
     * One flag for the virtual PT, library, personal trainer, training of the day, transformation
     * plans and workouts buttons. A tap sets it; resume, the load callbacks and the
     * complicated-pathologies path clear it.
     */
    private boolean actionInProgress = false; //Variable para validar la pulsación del botón
    private FirebaseAnalytics firebaseAnalytics;

    private GetProgramsInteractor getProgramsInteractor;
    private GetWorkoutsLibraryInteractor getWorkoutsLibraryInteractor;
    private AcceptLOPDInteractor acceptLOPDInteractor;

    public TrainingMenuPresenterImp(Executor executor, MainThread mainThread,
                                    TrainingMenuFragment view,
                                    PersonalizedTrainingRepository personalizedTrainingRepository,
                                    LanguageRepository languageRepository,
                                    ProfileRepository profileRepository,
                                    ObjectivesRepository objectivesRepository,
                                    ProgramsRepository programsRepository,
                                    WorkoutsLibraryRepository workoutsLibraryRepository,
                                    MyCoachRepository myCoachRepository, WearablesRepository wearablesRepository, WearablesConfigRepository wearablesConfigRepository) {
        super(executor, mainThread);

        this.view = view;
        this.personalizedTrainingRepository = personalizedTrainingRepository;
        this.languageRepository = languageRepository;
        this.profileRepository = profileRepository;
        this.objectivesRepository = objectivesRepository;
        this.programsRepository = programsRepository;
        this.workoutsLibraryRepository = workoutsLibraryRepository;
        this.wearablesRepository = wearablesRepository;
        this.wearablesConfigRepository = wearablesConfigRepository;
        this.myCoachRepository = myCoachRepository;

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(view.getActivity());

        // The three interactors are built once here and reused on every tap; the language is read
        // at construction.
        getProgramsInteractor = new GetProgramsInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getActivity())),
                languageRepository.getLanguage());

        getWorkoutsLibraryInteractor = new GetWorkoutsLibraryInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getActivity())),
                languageRepository.getLanguage()
        );

        acceptLOPDInteractor = new AcceptLOPDInteractorImp(mExecutor, mainThread, this,
                new ApiService(new Authentication(view.getActivity())),
                true);
    }

    @Override
    public void resume() {
        actionInProgress = false; //Habilitamos la pulsación del botón al resumir

        // Read on every resume, so a trainer assignment made while the menu was hidden shows on
        // return.
        if (myCoachRepository.isTrainerAssigment()) {
            Log.d("Debug", "resume: COACH ASSIGNED");
            view.enableMyCoachOption();
        } else {
            Log.d("Debug", "resume: COACH NOT ASSIGNED");
            view.disableMyCoachOption();
        }

        // With no enabled wearables, showAgain runs before the dialog check, so the flags are read
        // after it. The dialog then appears on first open or when the config asks for it, and the
        // first-open flag is cleared. Any enabled wearable calls dontShowAgain instead.
        if (wearablesRepository.getWearablesEnabled() == null || wearablesRepository.getWearablesEnabled().size() == 0) {//Si no tenemos ningún wearables activo
            wearablesConfigRepository.showAgain();
            if (wearablesConfigRepository.isFirtOpenActivity() || wearablesConfigRepository.isShowWearablesDialog()) {
                wearablesConfigRepository.setFirstOpenActivity(false);
                view.showWearablesDialog();
            }
        } else {
            wearablesConfigRepository.dontShowAgain();
        }
    }

    @Override
    public void pause() {
        if (getProgramsInteractor != null && getProgramsInteractor.isRunning()) getProgramsInteractor.cancel();
        if (getWorkoutsLibraryInteractor != null && getWorkoutsLibraryInteractor.isRunning()) getWorkoutsLibraryInteractor.cancel();
        if (acceptLOPDInteractor != null && acceptLOPDInteractor.isRunning()) acceptLOPDInteractor.cancel();
    }

    @Override
    public void destroy() { view = null; }

    @Override
    public void create() {}

    @Override
    public void stop() {  }

    @Override
    public void onVirtualPtButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            // Logged before the pathology check, so it also counts taps that end in the
            // complicated-pathologies message.
            firebaseAnalytics.logEvent("virtual_screen", null);
            //comprobar patologias complicadas
            if (isComplicatedPathologies()) {
                // The menu stays on screen here, so the flag is released and the button can be
                // tapped again.
                actionInProgress = false;
                view.showComplicatedPathologies();
            } else {
                //comprobar si el objetivo es sport
                String pseudoId = objectivesRepository.getObjectivePseudoIdFromSubObjective(profileRepository.getProfile().getGoal());
                String objectiveSelect = objectivesRepository.getObjectiveTitleFromPseudoId(pseudoId);
                if (objectiveSelect != null && objectiveSelect.equals(view.getString(R.string.objetive_sport))) {
                    view.showSportWorkoutsView();
                } else {
                    view.showVirtualPtView();
                    firebaseAnalytics.logEvent("boton_entrenamiento_virtual", null);
                }
            }
        }
    }

    @Override
    public void onLibraryButtonClicked() {
        if (!actionInProgress) {
            view.showLibraryView();
            firebaseAnalytics.logEvent("boton_entrenamiento_listadoejercicios", null);
            actionInProgress = true;
        }
    }

    @Override
    public void onMyPersonalTrainerButtonClicked() {
        // Checked before the flag, so the LOPD screen opens on every tap and the flag stays
        // untouched until it is accepted.
        if(profileRepository.getProfile().getLopd() == 0) { //Mostramos la LOPD si no la ha aceptado aún
            view.showLopd();
        } else {
            if(!actionInProgress) {
                actionInProgress = true;
                view.showMyPersonalTrainerView();
                firebaseAnalytics.logEvent("boton_personalizado_entrenamiento", null);

            }
        }
    }

    @Override
    public void onTrainingOfTheDayBtnButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            // The flag stays set while the library loads; its callbacks clear it.
            view.showProgress();
            getWorkoutsLibraryInteractor.execute();
        }
    }

    @Override
    public void onTransformationsPlansButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showProgress();
            // The screen it opens leaves the flag set until the next resume; a failure clears it.
            getProgramsInteractor.execute();
        }
    }

    @Override
    public void onWorkoutsButtonClicked() {
        if (!actionInProgress) {
            actionInProgress = true;
            view.showWorkoutsView();
            firebaseAnalytics.logEvent("boton_entrenamiento_objetivos", null);
        }
    }

    /**
     * The wearables dialog buttons: connect opens the wearables screen, while remember and cancel
     * only update the config that resume consults.
     */
    @Override
    public void onConnectButtonClicked() {
        view.showOpenWearables();
    }

    @Override
    public void onRememberButtonClicked() {
        wearablesConfigRepository.rememberLater();
    }

    @Override
    public void onCancelButtonClicked() {
        wearablesConfigRepository.reset();
    }

    @Override
    public boolean onBackButtonClicked() {
        view.goBack();
        return true;
    }

    //Objetivos y patologías que impiden el entrenamiento virtual
    private boolean isComplicatedPathologies() {
        // Pathologies are kept as comma-separated codes, and each piece must match exactly: "3,9"
        // splits into "3" and "9", and "9" returns true. The goal codes are checked first and
        // return true without looking at pathologies.
        String[] myPathologies = profileRepository.getProfile().getPathologies().split(",");
        if ((profileRepository.getProfile().getGoal() == 14)
                || (profileRepository.getProfile().getGoal() == 11)
                || (profileRepository.getProfile().getGoal() == 39)) {

            return true;
        } else {
            if (myPathologies.length>0) {
                for (String path : myPathologies) {
                    if (path.equals("9") || path.equals("2") || path.equals("11")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onProgramsSuccess(List<Program> programs) {
        // Saved before the view check so a later failed load can still fall back to these
        // programs.
        programsRepository.savePrograms(programs);
        if (view != null) {
            view.hideProgress();
            view.showTransformationsPlans();
            firebaseAnalytics.logEvent("boton_entrenamiento_vivagym", null);
        }
    }

    @Override
    public void onErrorPrograms(String error){
        // Cleared first, so the flag is released even when the fallback below opens the plans
        // screen.
        actionInProgress = false;
        if (view != null) {
            view.hideProgress();
            // Falls back to programs stored by an earlier success: with at least one stored
            // program the plans screen opens and the same event is logged as on success.
            if(programsRepository.getPrograms() != null && programsRepository.getPrograms().size() > 0) {
                view.showTransformationsPlans();
                firebaseAnalytics.logEvent("boton_entrenamiento_vivagym", null);
            }
        }
    }

    @Override
    public void onGetWorkoutsLibrarySuccess(List<WorkoutsLibrary> workoutsLibrary) {
        actionInProgress = false; //Habilitamos la pulsación del botón al completarse la task (antes de pasar a la nueva vista)
        if (view != null) {
            view.hideProgress();
            // A null or empty result counts as an error with a fixed message and is not saved, so
            // any library stored earlier remains.
            if (workoutsLibrary == null || workoutsLibrary.isEmpty()) {
                view.showLibraryWorkoutsError(view.getString(R.string.check_no_available_workouts_library_message));
            } else {
                workoutsLibraryRepository.saveWorkoutsLibrary(workoutsLibrary);
                view.showTrainingOfTheDayView();
                firebaseAnalytics.logEvent("boton_entrenamiento_dia", null);
            }
        }
    }

    @Override
    public void onGetWorkoutsLibraryError(String error) {
        actionInProgress = false;
        if (view != null) {
            view.hideProgress();
            view.showLibraryWorkoutsError(error);
        }
    }

    @Override
    public void onAcceptLopdClicked() {
        acceptLOPDInteractor.execute();
    }

    /**
     * Failures are ignored; the profile keeps LOPD at 0, so the next personal-trainer tap shows
     * the LOPD again.
     */
    @Override
    public void onAcceptLOPDError(String message) {}

    @Override
    public void onAcceptLOPDSuccess(int lopdAccepted) {
        if(view != null){
            // Storing the returned value lets later personal-trainer taps skip the LOPD once it is
            // not 0. The trainer view opens here without checking or setting actionInProgress.
            Profile profile = profileRepository.getProfile();
            profile.setLopd(lopdAccepted);
            profileRepository.saveProfile(profile);
            view.showMyPersonalTrainerView();
        }
    }
}
