/*
 * Defines the contract between the profile editor presenter and its views. View is the host: it
 * pages, shows messages and hands out the three page fragments, while PageOneView, PageTwoView and
 * PageThreeView list the dialogs and button updates each page shows. The presenter reaches a page
 * through View's fragment getters and calls page methods on the fragment it gets. The pages call
 * the on... methods back when the user acts, and the presenter keeps its own page counter.
 */
package com.obveria.sportsprofile.presentation.presenters;

import android.content.Context;

import com.obveria.api.domain.model.Wearable;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfilePageOneFragment;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfilePageThreeFragment;
import com.obveria.sportsprofile.presentation.ui.fragments.SportProfilePageTwoFragment;
import com.ralleno.coredata.data.models.Material;
import com.ralleno.coredata.data.models.Objective;
import com.ralleno.coredata.data.models.Pathology;
import com.ralleno.coredata.data.models.SubObjective;

import java.util.List;

/**
 * The three-page sports profile editor: page one personal data, page two objectives, page three
 * workout settings. The getters give each page its starting values; the rest are the pages'
 * actions.
 */
public interface ProfileEditorPresenter extends BasePresenter {

    /**
     * The presenter calls the fragment getters before each page action and check, and treats a
     * null fragment as a page not yet built.
     */
    interface View extends BaseView {
        /**
         * Receives the index of the page being left: the presenter passes its counter and only
         * then increments it, so leaving page 0 calls showNextPage(0).
         */
        void showNextPage(int currentPage);

        /**
         * Also receives the page being left, as the presenter decrements its counter only after
         * this call.
         */
        void showPreviousPage(int currentPage);

        void showFirstPage();

        /**
         * Carries the validation messages: missing fields, seconds above 59 in the pace dialog,
         * and a sub-objective asked for before an objective.
         */
        void showFormValidateErrorMessage(String message);

        void showWelcomeMessageAlert(String welcomeMessage);

        void showProfileUpdatedSuccessfullyToast();

        void showProfileUpdatedErrorToast(String errorMesage);

        /**
         * Reached after a successful save and when back is pressed on the first page.
         */
        void showMainMenuView();

        /** Null until the pager has built the page. */
        SportProfilePageOneFragment getFragmentOne();

        SportProfilePageTwoFragment getFragmentTwo();

        SportProfilePageThreeFragment getFragmentThree();

        Context getContext();

        /**
         * Resolves the string resources for the messages the presenter shows.
         */
        String getString(int resId);
    }

    interface PageOneView {
        void showCalendarBirthPicker(String birthDate);

        void showHeartRateHelperDialogView();
    }

    interface PageTwoView {
        void showObjectiveSelector(List<Objective> objectiveOptions);

        void showSubObjectiveSelector(List<SubObjective> subObjectiveOptions);

        void showPathologiesSelector();

        void showCompetitionDateContainer();

        void hideCompetitionDateContainer();

        void showGoalPaceSelector();

        void showGoalDaySelector(String goalDay);

        void hideTargetTimeContainer();

        void showTargetTimeContainer();

        void dismissObjectiveSelector();

        void dismissSubObjectiveSelector();

        void dismissPathologiesSelector();

        void updateObjectiveTitle(String objectiveTitle);

        void updateSubObjectiveTitle(String subObjectiveTitle);

        /**
         * Receives 0 when a new objective clears the chosen sub-objective.
         */
        void updateSubObjetiveId(int subObjectiveId);

        void updateSubObjectiveSelectorOptions(List<SubObjective> options);

        /**
         * Takes the number of pathology ids chosen in the dialog.
         */
        void updatePathologiesBtn(int numPathologies);

        /**
         * Takes minutes and seconds joined by a colon without zero padding, so 5 minutes and 7
         * seconds arrive as "5:7".
         */
        void updateGoalPaceBtnTitle(String targetTime);

        void updateGoalDayBtnTitle(String goalDayTitle);
    }

    interface PageThreeView {
        void showMaterialSelector();

        void showWearableSelector();

        void updateMaterialBtn(int count);

        void updateWearablesBtn(int count);
    }

    // Page one
    String getGenderSelected();

    String getBirthDateSelected();

    float getHeightSelected();

    float getWeightSelected();

    int getFCReposeSelected();

    void onBirthButtonClicked();

    /**
     * The month arrives zero-based; the presenter adds one when it formats the date.
     */
    void onBirthDateSelectorDateSet(int dayOfMonth, int monthOfYear, int year);

    void onHeartRateHelperButtonClicked();

    // Page two
    List<Objective> getObjectiveOptions();

    List<SubObjective> getSubObjectiveOptions();

    int getSubObjectiveSelectedId();

    int getExperienceSelected();

    String getObjectiveSelectedTitle();

    String getSubObjectiveSelectedTitle();

    List<Pathology> getPathologies();

    List<Integer> getPathologiesIdsSelected();

    /**
     * Goal pace as a whole number of seconds; 0 means none is set.
     */
    int getTargetTimeSelected();

    /**
     * Null when no goal day is set.
     */
    String getGoalDaySelected();

    int getDifficultyExercisesSelected();

    void onObjectiveButtonClicked();

    /**
     * Clears the sub-objective and the goal pace, and shows the competition date only for the
     * performance objective.
     */
    void onObjectiveItemClicked(String objectivePseudoId);

    void onSubObjectiveButtonClicked();

    void onSubObjectiveItemClicked(int subObjectiveId);

    void onPathologiesButtonClicked();

    void onPathologiesDialogPositiveButtonClicked();

    void onGoalPaceButtonClicked();

    /**
     * Either argument may be null.
     */
    void onGoalPaceDialogPositiveButtonClicked(Integer minutes, Integer seconds);

    void onGoalDayButtonClicked();

    void onGoalDaySelectorDateSet(int dayOfMonth, int monthOfYear, int year);

    // Page three
    int getWorkoutDurationSelected();

    String getWorkoutDaysSelected();

    int getWorkoutPlaceSelected();

    List<Material> getWorkoutMaterials();

    List<Material> getWorkoutMaterialsPrincipal();

    List<Material> getWorkoutMaterialsSecondary();

    List<Integer> getWorkoutMaterialsIdsSelected();

    List<Wearable> getWearablesSelected();

    void onMaterialsButtonClicked();

    void onMaterialDialogPositiveButtonClicked();

    void onWearablesButtonClicked();

    /**
     * A null list counts as zero wearables.
     */
    void onWearablesUpdate(List<Wearable> wearables);

    void onWorkoutPlaceChanged(int workoutPlace);

    // Every page
    void onNextButtonClicked();

    /**
     * Steps back one page, or leaves for the main menu from the first page without saving.
     */
    void onBackPressed();
}
