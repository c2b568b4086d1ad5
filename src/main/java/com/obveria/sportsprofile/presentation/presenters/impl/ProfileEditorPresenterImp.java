/*
 * Holds the editor's state across three pages. The stored profile supplies the starting values. A
 * few choices live in presenter fields (birth date, goal day, goal pace, sub-objective, objective
 * pseudo id, pathology ids), and the rest are read back from the page fragments when a page is
 * checked or saved. Page actions reach the fragments through the view's getters and do nothing
 * while the fragment is null. Next checks the current page and then either advances or, on the
 * last page, builds a form and runs the update interactor, whose callbacks close the progress and
 * report the result.
 */
package com.obveria.sportsprofile.presentation.presenters.impl;

import android.text.TextUtils;

import com.obveria.api.ApiService;
import com.obveria.api.domain.model.Wearable;
import com.obveria.api.domain.repository.impl.MaterialsRepositoryImp;
import com.obveria.api.domain.repository.impl.ObjectivesRepositoryImp;
import com.obveria.api.domain.repository.impl.PathologiesRepositoryImp;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.authentication.Authentication;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.sportsprofile.R;
import com.obveria.sportsprofile.domain.interactors.UpdateSportProfileInteractor;
import com.obveria.sportsprofile.domain.interactors.impl.UpdateSportProfileInteractorImp;
import com.obveria.sportsprofile.presentation.presenters.ProfileEditorPresenter;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfilePageOneFragment;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfilePageThreeFragment;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfilePageTwoFragment;
import com.obveria.wearables.domain.repository.impl.WearablesRepositoryImp;
import com.ralleno.coredata.data.models.Material;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Pathology;
import com.ralleno.coredata.data.models.Profile;
import com.ralleno.coredata.data.models.SubObjective;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts from the stored profile and the stored objectives, pathologies, materials and wearables;
 * each page is checked before the next one opens, and the last page sends the whole profile.
 */
public class ProfileEditorPresenterImp extends AbstractPresenter implements ProfileEditorPresenter,
        UpdateSportProfileInteractor.Callback {

    /**
     * Zero-based index of the third page. currentPage never goes past it, because next on this
     * page saves instead of advancing.
     */
    private static final int LAST_PAGE = 2;
    /** Running sub-objectives, the only ones with a target pace. */
    private static final int[] PACE_SUB_OBJECTIVES = {24, 45, 43};
    /** The objective with a competition day. */
    private static final String PERFORMANCE = "performance";

    /**
     * Set to null in destroy; the interactor callbacks check for this and return early.
     */
    private View view;
    private final ProfileRepositoryImp profileRepository;
    private final ObjectivesRepositoryImp objectivesRepository;
    private final PathologiesRepositoryImp pathologiesRepository;
    private final MaterialsRepositoryImp materialsRepository;
    private final WearablesRepositoryImp wearablesRepository;
    /**
     * Created only in save and kept so that destroy can cancel a running update.
     */
    private UpdateSportProfileInteractor interactor;

    /**
     * Page shown now, from 0 to LAST_PAGE; only the next and back actions change it.
     */
    private int currentPage = 0;
    /**
     * Never null, and only read here: edits go to the fields below or stay in the fragments until
     * save.
     */
    private final Profile profile;
    private String birthDate;
    /**
     * Null means no goal day; an empty stored value is turned into null too.
     */
    private String goalDay;
    private int goalPace;
    private int subObjectiveId;
    /**
     * An empty string means no objective is chosen, which blocks the sub-objective selector and
     * hides the titles.
     */
    private String objectivePseudoId;
    /**
     * Replaced by the page's selection each time the pathologies dialog is confirmed.
     */
    private List<Integer> pathologiesIds;

    public ProfileEditorPresenterImp(Executor executor, MainThread mainThread, View view,
                                     ProfileRepositoryImp profileRepository, ObjectivesRepositoryImp objectivesRepository,
                                     PathologiesRepositoryImp pathologiesRepository, MaterialsRepositoryImp materialsRepository,
                                     WearablesRepositoryImp wearablesRepository) {
        super(executor, mainThread);
        this.view = view;
        this.profileRepository = profileRepository;
        this.objectivesRepository = objectivesRepository;
        this.pathologiesRepository = pathologiesRepository;
        this.materialsRepository = materialsRepository;
        this.wearablesRepository = wearablesRepository;
        Profile stored = profileRepository.getProfile();
        // A new Profile stands in when none is stored, so the getters below read it without null
        // checks.
        this.profile = stored != null ? stored : new Profile();
        this.birthDate = profile.getBirthdate();
        this.goalDay = TextUtils.isEmpty(profile.getGoalDay()) ? null : profile.getGoalDay();
        this.goalPace = profile.getGoalPace();
        this.subObjectiveId = profile.getGoal();
        // Derives the objective from the stored sub-objective, but only when objectives are loaded
        // and the id is above 0; otherwise no objective is chosen.
        this.objectivePseudoId = hasObjectives() && subObjectiveId > 0
                ? objectivesRepository.getObjectivePseudoIdFromSubObjective(subObjectiveId) : "";
        this.pathologiesIds = idList(profile.getPathologies());
    }

    //region LIFECYCLE
    @Override
    public void resume() {
        // The flag is cleared before the alert shows, so later resumes skip the welcome message.
        if (profileRepository.editForFirstTime()) {
            profileRepository.setForFirstTime(false);
            view.showWelcomeMessageAlert(view.getString(R.string.sportprofile_welcome_message));
        }
    }

    @Override
    public void pause() { }

    @Override
    public void stop() { }

    @Override
    public void destroy() {
        // Stops a pending update. Clearing the view then makes any callback that still arrives
        // return early.
        if (interactor != null && interactor.isRunning()) interactor.cancel();
        view = null;
    }
    //endregion

    //region PAGE ONE
    @Override
    public String getGenderSelected() {
        // A missing gender reads as an empty string, which the page one check rejects.
        return profile.getGender() == null ? "" : profile.getGender();
    }

    @Override
    public String getBirthDateSelected() {
        return birthDate;
    }

    @Override
    public float getHeightSelected() {
        return (float) profile.getHeight();
    }

    @Override
    public float getWeightSelected() {
        return profile.getWeight();
    }

    @Override
    public int getFCReposeSelected() {
        return profile.getRhr();
    }

    @Override
    public void onBirthButtonClicked() {
        SportProfilePageOneFragment page = view.getFragmentOne();
        // With no birth date yet, the picker opens on "01/01/1990", which uses the same
        // day/month/year form as the picked dates.
        if (page != null) page.showCalendarBirthPicker(TextUtils.isEmpty(birthDate) ? "01/01/1990" : birthDate);
    }

    @Override
    public void onBirthDateSelectorDateSet(int dayOfMonth, int monthOfYear, int year) {
        // Formats the picked date; the picker's zero-based month is shifted by date().
        birthDate = date(dayOfMonth, monthOfYear, year);
        SportProfilePageOneFragment page = view.getFragmentOne();
        // Writes the new date straight into the fragment's button.
        if (page != null) page.birthBtn.setText(birthDate);
    }

    @Override
    public void onHeartRateHelperButtonClicked() {
        SportProfilePageOneFragment page = view.getFragmentOne();
        if (page != null) page.showHeartRateHelperDialogView();
    }
    //endregion

    //region PAGE TWO
    @Override
    public List<Objective> getObjectiveOptions() {
        return objectivesRepository.getObjectives().getList();
    }

    @Override
    public List<SubObjective> getSubObjectiveOptions() {
        // No objective, or no sub-objectives found for it, gives a new empty list, so callers
        // never get null.
        List<SubObjective> options = TextUtils.isEmpty(objectivePseudoId) ? null
                : objectivesRepository.getSubObjectivesFromObjectivePseudoId(objectivePseudoId);
        return options != null ? options : new ArrayList<>();
    }

    @Override
    public int getSubObjectiveSelectedId() {
        return subObjectiveId;
    }

    @Override
    public int getExperienceSelected() {
        return profile.getExperience();
    }

    @Override
    public String getObjectiveSelectedTitle() {
        return TextUtils.isEmpty(objectivePseudoId) ? "" : objectivesRepository.getObjectiveTitleFromPseudoId(objectivePseudoId);
    }

    @Override
    public String getSubObjectiveSelectedTitle() {
        // The lookup runs only with objectives loaded and a sub-objective above 0; a missing title
        // becomes "".
        String title = hasObjectives() && subObjectiveId > 0 ? objectivesRepository.getSubObjectiveTitleFromId(subObjectiveId) : null;
        return title != null ? title : "";
    }

    @Override
    public List<Pathology> getPathologies() {
        return pathologiesRepository.getFilterPathologiesMaterials();
    }

    @Override
    public List<Integer> getPathologiesIdsSelected() {
        return pathologiesIds;
    }

    @Override
    public int getTargetTimeSelected() {
        return goalPace;
    }

    @Override
    public String getGoalDaySelected() {
        return goalDay;
    }

    @Override
    public int getDifficultyExercisesSelected() {
        return profile.getExerciseLevel();
    }

    @Override
    public void onObjectiveButtonClicked() {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page != null) page.showObjectiveSelector(getObjectiveOptions());
    }

    /** The selector sends the objective's pseudo id ("health", "performance", ...). */
    @Override
    public void onObjectiveItemClicked(String objectivePseudoId) {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        // When page two is not built yet, the objective choice is ignored and no state changes.
        if (page == null) return;
        // Set before the title and options are read, since both getters use this field.
        this.objectivePseudoId = objectivePseudoId;
        page.updateObjectiveTitle(getObjectiveSelectedTitle());
        page.updateSubObjectiveSelectorOptions(getSubObjectiveOptions());
        // A new objective asks for its own sub-objective.
        subObjectiveId = 0;
        page.updateSubObjetiveId(0);
        page.updateSubObjectiveTitle("");
        // The pace belongs to the old sub-objective, so it is reset to 0 and its box hidden.
        clearGoalPace(page);
        // goalDay itself is kept here; save drops it unless the objective is performance.
        if (PERFORMANCE.equals(objectivePseudoId)) {
            page.showCompetitionDateContainer();
        } else {
            page.hideCompetitionDateContainer();
        }
        page.dismissObjectiveSelector();
    }

    @Override
    public void onSubObjectiveButtonClicked() {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page == null) return;
        // Sub-objective options depend on the objective, so without one the user gets an error
        // instead of the selector.
        if (TextUtils.isEmpty(objectivePseudoId)) {
            view.showFormValidateErrorMessage(view.getString(R.string.sportprofile_objective_first));
        } else {
            page.showSubObjectiveSelector(getSubObjectiveOptions());
        }
    }

    @Override
    public void onSubObjectiveItemClicked(int subObjectiveId) {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page == null) return;
        this.subObjectiveId = subObjectiveId;
        page.updateSubObjetiveId(subObjectiveId);
        page.updateSubObjectiveTitle(objectivesRepository.getSubObjectiveTitleFromId(subObjectiveId));
        // A sub-objective in the pace list shows the target time box; any other resets the pace to
        // 0 and hides the box.
        if (hasPace(subObjectiveId)) {
            page.showTargetTimeContainer();
        } else {
            clearGoalPace(page);
        }
        page.dismissSubObjectiveSelector();
    }

    @Override
    public void onPathologiesButtonClicked() {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page != null) page.showPathologiesSelector();
    }

    @Override
    public void onPathologiesDialogPositiveButtonClicked() {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page == null) return;
        // Takes the dialog's selection as the new list; its size labels the button.
        pathologiesIds = page.getPathologiesIdsSelected();
        page.updatePathologiesBtn(pathologiesIds.size());
        page.dismissPathologiesSelector();
    }

    @Override
    public void onGoalPaceButtonClicked() {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page != null) page.showGoalPaceSelector();
    }

    /** An empty field counts as 0; the pace is kept in seconds per kilometre. */
    @Override
    public void onGoalPaceDialogPositiveButtonClicked(Integer minutes, Integer seconds) {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page == null) return;
        int min = minutes == null ? 0 : minutes;
        int sec = seconds == null ? 0 : seconds;
        // Seconds above 59 show an error and leave the pace and its button as they were. Minutes
        // are used as entered.
        if (sec > 59) {
            view.showFormValidateErrorMessage(view.getString(R.string.sportprofile_pace_seconds));
            return;
        }
        // Total seconds, so 5 minutes and 30 seconds give 330.
        goalPace = min * 60 + sec;
        page.setGoalPaceSelected(goalPace);
        // No zero padding: 5 and 7 give "5:7".
        page.updateGoalPaceBtnTitle(min + ":" + sec);
    }

    @Override
    public void onGoalDayButtonClicked() {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        // A null goal day is passed to the picker as "".
        if (page != null) page.showGoalDaySelector(goalDay == null ? "" : goalDay);
    }

    @Override
    public void onGoalDaySelectorDateSet(int dayOfMonth, int monthOfYear, int year) {
        SportProfilePageTwoFragment page = view.getFragmentTwo();
        if (page == null) return;
        // Kept in the presenter, because save takes the goal day from this field and not from the
        // page.
        goalDay = date(dayOfMonth, monthOfYear, year);
        page.setGoalDaySelected(goalDay);
        page.updateGoalDayBtnTitle(goalDay);
    }
    //endregion

    //region PAGE THREE
    @Override
    public int getWorkoutDurationSelected() {
        return profile.getWorkoutDuration();
    }

    @Override
    public String getWorkoutDaysSelected() {
        return profile.getTrainingDays();
    }

    @Override
    public int getWorkoutPlaceSelected() {
        return profile.getTrainigPlace();
    }

    @Override
    public List<Material> getWorkoutMaterials() {
        return materialsRepository.getFilterWorkoutMaterials();
    }

    @Override
    public List<Material> getWorkoutMaterialsPrincipal() {
        return materialsRepository.getFilterPrincipalWorkoutMaterials();
    }

    @Override
    public List<Material> getWorkoutMaterialsSecondary() {
        return materialsRepository.getFilterSecondaryWorkoutMaterials();
    }

    @Override
    public List<Integer> getWorkoutMaterialsIdsSelected() {
        // Parsed on each call from the stored profile, not from the page's current choice.
        return idList(profile.getMatherials());
    }

    @Override
    public List<Wearable> getWearablesSelected() {
        return wearablesRepository.getWearablesEnabled();
    }

    @Override
    public void onMaterialsButtonClicked() {
        SportProfilePageThreeFragment page = view.getFragmentThree();
        if (page != null) page.showMaterialSelector();
    }

    @Override
    public void onMaterialDialogPositiveButtonClicked() {
        SportProfilePageThreeFragment page = view.getFragmentThree();
        // The count comes from the page's own selection; the presenter stores none of it.
        if (page != null) page.updateMaterialBtn(page.getWorkoutMaterialsIdsSelected().size());
    }

    @Override
    public void onWearablesButtonClicked() {
        SportProfilePageThreeFragment page = view.getFragmentThree();
        if (page != null) page.showWearableSelector();
    }

    @Override
    public void onWearablesUpdate(List<Wearable> wearables) {
        SportProfilePageThreeFragment page = view.getFragmentThree();
        // A null list counts as zero wearables.
        if (page != null) page.updateWearablesBtn(wearables == null ? 0 : wearables.size());
    }

    /** The page clears its chosen materials itself, as they depend on the place. */
    @Override
    public void onWorkoutPlaceChanged(int workoutPlace) { }
    //endregion

    //region NAVIGATION
    @Override
    public void onNextButtonClicked() {
        // An incomplete page shows the required-fields message and keeps the user on it.
        if (!isPageComplete(currentPage)) {
            view.showFormValidateErrorMessage(view.getString(R.string.sportprofile_fields_required));
        } else if (currentPage < LAST_PAGE) {
            // The view gets the index before the increment, so going from page 1 calls
            // showNextPage(1) and leaves currentPage at 2.
            view.showNextPage(currentPage);
            currentPage++;
        } else {
            // Reached only when the page is LAST_PAGE and complete.
            save();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPage > 0) {
            // As with next, the view gets the page being left before the decrement.
            view.showPreviousPage(currentPage);
            currentPage--;
        } else {
            // Back on page 0 leaves the editor without saving.
            view.showMainMenuView();
        }
    }

    /**
     * Checks one page's required values; a fragment not yet built makes the page incomplete.
     */
    private boolean isPageComplete(int page) {
        switch (page) {
            case 0: {
                SportProfilePageOneFragment one = view.getFragmentOne();
                // Needs gender and birth date non-empty, and height, weight and resting heart rate
                // above 0; a null number fails too.
                return one != null && !TextUtils.isEmpty(one.getGenderSelected()) && !TextUtils.isEmpty(birthDate)
                        && positive(one.getHeightSelected()) && positive(one.getWeightSelected())
                        && positive(one.getFcReposeSelected());
            }
            case 1: {
                SportProfilePageTwoFragment two = view.getFragmentTwo();
                // Experience may be 0 while difficulty must be above 0. A sub-objective is
                // required, and a goal pace only for the sub-objectives in the pace list.
                return two != null && two.getExperienceSelected() >= 0 && two.getDifficultyExercisesSelected() > 0
                        && subObjectiveId > 0 && (!hasPace(subObjectiveId) || goalPace > 0);
            }
            // Covers page 2 and any other index.
            default: {
                SportProfilePageThreeFragment three = view.getFragmentThree();
                // Needs duration above 0, at least some workout days text, and a place of 0 or
                // more.
                return three != null && three.getWorkoutDurationSelected() > 0
                        && !TextUtils.isEmpty(three.getWorkoutDaysSelected()) && three.getWorkoutPlaceSelected() >= 0;
            }
        }
    }

    /**
     * Builds the update form from the presenter fields and all three fragments, then starts the
     * interactor.
     */
    private void save() {
        SportProfilePageOneFragment one = view.getFragmentOne();
        SportProfilePageTwoFragment two = view.getFragmentTwo();
        SportProfilePageThreeFragment three = view.getFragmentThree();
        UpdateSportProfileInteractorImp.Form form = new UpdateSportProfileInteractorImp.Form();
        form.gender = one.getGenderSelected();
        form.birthDate = birthDate;
        form.height = one.getHeightSelected().floatValue();
        form.weight = one.getWeightSelected();
        form.rhr = one.getFcReposeSelected();
        form.experience = two.getExperienceSelected();
        form.exerciseLevel = two.getDifficultyExercisesSelected();
        form.goal = subObjectiveId;
        // Ids joined by commas, so [3, 7] gives "3,7" and an empty list gives "".
        form.pathologies = TextUtils.join(",", pathologiesIds);
        // A pace kept from earlier is sent only for a pace sub-objective; otherwise 0 goes out.
        form.goalPace = hasPace(subObjectiveId) ? goalPace : 0;
        // The goal day goes out only for the performance objective; otherwise null.
        form.goalDay = PERFORMANCE.equals(objectivePseudoId) ? goalDay : null;
        form.workoutDuration = three.getWorkoutDurationSelected();
        form.trainingDays = three.getWorkoutDaysSelected();
        form.trainingPlace = three.getWorkoutPlaceSelected();
        form.materials = TextUtils.join(",", three.getWorkoutMaterialsIdsSelected());
        // The progress shown here is hidden by either callback below.
        view.showProgress();
        interactor = new UpdateSportProfileInteractorImp(mExecutor, mMainThread, this,
                new ApiService(new Authentication(view.getContext())), profileRepository, form);
        interactor.execute();
    }

    @Override
    public void onSportProfileUpdated() {
        // After destroy the view is null and the result is dropped.
        if (view == null) return;
        view.hideProgress();
        view.showProfileUpdatedSuccessfullyToast();
        // On success the editor closes to the main menu; on error it stays on the last page so the
        // user can send again.
        view.showMainMenuView();
    }

    @Override
    public void onSportProfileUpdateError(String error) {
        if (view == null) return;
        view.hideProgress();
        view.showProfileUpdatedErrorToast(error);
    }
    //endregion

    private boolean hasObjectives() {
        return !objectivesRepository.getObjectives().getList().isEmpty();
    }

    private static boolean hasPace(int subObjectiveId) {
        // Linear search over the short pace list; any id not listed has no pace.
        for (int id : PACE_SUB_OBJECTIVES) if (id == subObjectiveId) return true;
        return false;
    }

    private void clearGoalPace(SportProfilePageTwoFragment page) {
        // Resets the presenter's pace, the page's stored value and the visible box together, so
        // none of the three keeps an old pace.
        goalPace = 0;
        page.resetGoalPaceSelected();
        page.hideTargetTimeContainer();
    }

    private static boolean positive(Number value) {
        // Null or not above zero fails, so 0.0 is rejected.
        return value != null && value.floatValue() > 0;
    }

    /** The pickers' zero-based month, as the "dd/MM/yyyy" the profile keeps. */
    private static String date(int dayOfMonth, int monthOfYear, int year) {
        // Zero-pads day and month to two digits and the year to four, and adds one to the month,
        // so monthOfYear 0 is written as "01".
        return String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year);
    }

    private static List<Integer> idList(String ids) {
        // Turns the stored id text into a list of integers through the shared Utils helpers.
        return Utils.stringListToIntegerList(Utils.daysStringToDaysStringArray(ids));
    }
}
