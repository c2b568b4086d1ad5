/*
 * Drives the weekly sport-workouts screen. Each resume builds a fresh interactor that fetches the
 * summary, cycles and workouts; on success all three go into the repository, the summary and
 * active cycle are shown, and the repository's current week becomes currentWeek. The next and
 * previous buttons ask the repository for the week next to currentWeek, so that field is the state
 * every week display shares. Each displayed week expands only the days dated today. Check and
 * exercise taps start their own interactors, and an exercise's extra data opens the virtual PT
 * view at most once per resume.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.api.ApiService;
import com.ralleno.coredata.data.models.Exercise;
import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.ralleno.coredata.data.models.Summary;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.authentication.Authentication;
import com.obveria.share.Utils;
import com.obveria.share.domain.executor.Executor;
import com.ralleno.shared.domain.repository.LanguageRepository;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.interactors.CheckSportWorkoutInteractor;
import com.obveria.workouts.domain.interactors.GetSportWorkoutExtraInteractor;
import com.obveria.workouts.domain.interactors.GetSportWorkoutsInteractor;
import com.obveria.workouts.domain.interactors.impl.CheckSportWorkoutInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetSportWorkoutExtraInteractorImp;
import com.obveria.workouts.domain.interactors.impl.GetSportWorkoutsInteractorImp;
import com.obveria.workouts.domain.model.Week;
import com.obveria.workouts.domain.repository.SportWorkoutsRepository;
import com.obveria.workouts.presentation.presenters.SportWorkoutsPresenter;
import com.obveria.workouts.presentation.ui.fragments.SportWorkoutsFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportWorkoutsPresenterImpl extends AbstractPresenter
        implements SportWorkoutsPresenter, GetSportWorkoutsInteractor.Callback,
        CheckSportWorkoutInteractor.Callback, GetSportWorkoutExtraInteractor.Callback{

    private SportWorkoutsFragment view;
    private ProfileRepository repository;
    private LanguageRepository languageRepository;
    private ThemeRepository themeRepository;
    private SportWorkoutsRepository sportWorkoutsRepository;
    private GetSportWorkoutsInteractor getSportWorkoutsInteractor;
    private CheckSportWorkoutInteractor checkSportWorkoutInteractor;
    private GetSportWorkoutExtraInteractor getSportWorkoutExtraInteractor;
    /**
     * Cleared in resume and set once the first extra-data result has opened the virtual PT view;
     * any later result before the next resume is dropped.
     */
    private boolean actionInProgress;

    /**
     * Null until the first successful load; it is the anchor passed to nextWeek and previusWeek,
     * so navigation before a load passes null.
     */
    private Week currentWeek = null;

    public SportWorkoutsPresenterImpl(Executor executor, MainThread mainThread,
                                      SportWorkoutsFragment view, ProfileRepository repository,
                                      LanguageRepository languageRepository,
                                      ThemeRepository themeRepository,
                                      SportWorkoutsRepository sportWorkoutsRepository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.languageRepository = languageRepository;
        this.themeRepository = themeRepository;
        this.sportWorkoutsRepository = sportWorkoutsRepository;
    }

    @Override
    public void resume() {
        actionInProgress = false;
        view.showProgress();
        // Unlike the other presenters' cached interactors, a new one is built on every resume, so
        // the language is read again each time.
        getSportWorkoutsInteractor = new GetSportWorkoutsInteractorImp(mExecutor,
                mMainThread,
                this,
                new ApiService(new Authentication(view.getActivity())),
                languageRepository.getLanguage());

        getSportWorkoutsInteractor.execute();
    }

    @Override
    public void pause() {
        if (getSportWorkoutsInteractor != null && getSportWorkoutsInteractor.isRunning()) getSportWorkoutsInteractor.cancel();
        // The check interactor stays null until the first check tap, hence the null test before
        // asking whether it runs.
        if (checkSportWorkoutInteractor != null && checkSportWorkoutInteractor.isRunning()) checkSportWorkoutInteractor.cancel();
        if (getSportWorkoutsInteractor != null && getSportWorkoutsInteractor.isRunning()) getSportWorkoutsInteractor.cancel();
    }

    @Override
    public void destroy() {
        // On destroy only the extra-data request is cancelled before view is cleared; the list and
        // check callbacks test view for null.
        if (getSportWorkoutExtraInteractor != null && getSportWorkoutExtraInteractor.isRunning()) getSportWorkoutExtraInteractor.cancel();
        view = null;
    }

    @Override
    public void create() {}

    @Override
    public void stop() { }

    @Override
    public void onSportWorkoutsSuccess(SportWorkoutsSummary summary,
                                       List<SportCycle> cycles,
                                       List<SportWorkout> sportWorkouts) {
        // Stored before the view check so week navigation and the cycles view have data even if
        // the view is gone.
        sportWorkoutsRepository.saveWorkouts(sportWorkouts);
        sportWorkoutsRepository.saveSummary(summary);
        sportWorkoutsRepository.saveCycles(cycles);

        if (view != null) {
            view.hideProgress();
            view.showSummary(summary, sportWorkoutsRepository.searchSportCycleActually());

            currentWeek = sportWorkoutsRepository.getCurrentWeek();
            if (currentWeek != null) {
                // Group index i is the workout's position in the week's list, so expandGroup(i)
                // targets that day. For a 7-workout week where the fourth is dated today, group 3
                // expands and 0-2 and 4-6 collapse; with no workout dated today all collapse. The
                // match is string equality, so both dates must share one format.
                view.showWeek(getDateWeek(currentWeek), currentWeek.getWorkouts());
                for (int i = 0; i < currentWeek.getWorkouts().size(); i++) {
                    SportWorkout workout = currentWeek.getWorkouts().get(i);
                    if (Utils.getCurrentDate().equals(workout.getDate())) {//Expand current day
                        view.expandGroup(i);
                    } else {
                        view.collapseGroup(i);
                    }
                }
            }
        }
    }

    @Override
    public void onSportWorkoutsError(String error) {
        // Only the spinner is hidden; currentWeek keeps its old value, which is still null after a
        // first failed load.
        if (view != null) view.hideProgress();
    }

    @Override
    public void onNextWeekButtonClicked() {
        // If the repository returns null, the shown week and currentWeek both stay as they are.
        Week nextWeek = sportWorkoutsRepository.nextWeek(currentWeek);
        if (nextWeek != null) {
            currentWeek = nextWeek;
            view.showWeek(getDateWeek(currentWeek), currentWeek.getWorkouts());
            for (int i = 0; i < currentWeek.getWorkouts().size(); i++) {
                SportWorkout workout = currentWeek.getWorkouts().get(i);
                if (Utils.getCurrentDate().equals(workout.getDate())) {//Expand current day
                    view.expandGroup(i);
                } else {
                    view.collapseGroup(i);
                }
            }
        }
    }

    @Override
    public void onPreviusButtonClicked() {
        // Same as next week: a null result keeps the screen and currentWeek.
        Week previusWeek = sportWorkoutsRepository.previusWeek(currentWeek);
        if (previusWeek != null) {
            currentWeek = previusWeek;
            view.showWeek(getDateWeek(currentWeek), currentWeek.getWorkouts());
            for (int i = 0; i < currentWeek.getWorkouts().size(); i++) {
                SportWorkout workout = currentWeek.getWorkouts().get(i);
                if (Utils.getCurrentDate().equals(workout.getDate())) {//Expand current day
                    view.expandGroup(i);
                } else {
                    view.collapseGroup(i);
                }
            }
        }
    }

    @Override
    public void onDayClicked(int position) {
        // Open or closed state is kept by the view, not tracked here.
        view.expandOrCollapseGroup(position);
    }

    @Override
    public void onCheckClick(boolean workoutIsAvailable, int workoutId) {
        // Unavailable workouts never reach the server; the user gets a dialog instead.
        if (workoutIsAvailable){
            // A new interactor per tap replaces the field, so pause can cancel only the most
            // recent check request.
            checkSportWorkoutInteractor =
                    new CheckSportWorkoutInteractorImp(mExecutor,
                            mMainThread,
                            this,
                            new ApiService(new Authentication(view.getActivity())),
                            workoutId,
                            languageRepository.getLanguage());
            checkSportWorkoutInteractor.execute();
        } else {
            view.showNotAvailableDialog();
        }
    }

    @Override
    public void onExerciseClick(int exerciseId, int workoutId, String workoutDate) {

        // This constructor takes the API service before the callback. The workout date is passed
        // in and handed back in the success callback, where it decides whether the workout can be
        // treated as reached.
        getSportWorkoutExtraInteractor =
                new GetSportWorkoutExtraInteractorImp(mExecutor,
                        mMainThread,
                        new ApiService(new Authentication(view.getActivity())),
                        this,
                        languageRepository.getLanguage(),
                        workoutId,
                        exerciseId,
                        workoutDate);
        getSportWorkoutExtraInteractor.execute();
    }

    @Override
    public void onCycleClicked() {
        view.showCyclesView(sportWorkoutsRepository.getCycles(), sportWorkoutsRepository.searchSportCycleActually());
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    /**
     * Builds the range label for a week from its first and last day, with month names in the
     * view's locale.
     */
    private String getDateWeek(Week week) {
        if (week != null) {
            Calendar calendarIni = Calendar.getInstance();
            calendarIni.setTime(Utils.getDate(week.getWeekIni()));
            Calendar calendarFin = Calendar.getInstance();
            calendarFin.setTime(Utils.getDate(week.getWeekFin()));

            // Same month gives one month name: a week from 3 to 9 March reads "March 3 - 9" with
            // an English locale. Otherwise both months appear, so 29 January to 4 February reads
            // "January 29 - February 4". Utils.capFirstLetter capitalises the month names.
            if (calendarIni.get(Calendar.MONTH) == calendarFin.get(Calendar.MONTH)) {
                return String.format("%s %s - %s",
                        Utils.capFirstLetter(String.valueOf(calendarIni.getDisplayName(Calendar.MONTH, Calendar.LONG,
                                view.getResources().getConfiguration().locale))),
                        calendarIni.get(Calendar.DAY_OF_MONTH),
                        calendarFin.get(Calendar.DAY_OF_MONTH));
            } else {
                return String.format("%s %s - %s %s",
                        Utils.capFirstLetter(String.valueOf(calendarIni.getDisplayName(Calendar.MONTH, Calendar.LONG,
                                view.getResources().getConfiguration().locale))),
                        calendarIni.get(Calendar.DAY_OF_MONTH),
                        Utils.capFirstLetter(String.valueOf(calendarFin.getDisplayName(Calendar.MONTH, Calendar.LONG,
                                view.getResources().getConfiguration().locale))),
                        calendarFin.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            return null;
        }
    }

    //<editor-fold desc="CheckSportWorkoutInteractor.Callback">
    @Override
    public void onCheckSuccess(int workoutId) {
        // The repository is marked first so the stored week reflects the check even when the view
        // is gone.
        sportWorkoutsRepository.checkWorkout(workoutId);
        if (view != null) view.checkSportWorkout(workoutId);
    }

    @Override
    public void onCheckError(String error) {
        if (view != null) view.showError(error);
    }
    //</editor-fold>

    //<editor-fold desc="GetSportWorkoutExtraInteractor.Callback">
    @Override
    public void onSportWorkoutsExtraSuccess(int sportWorkoutId, Summary summary, List<Exercise> exercises, String sportWorkoutDate) {
        Date workoutDate = Utils.getDate(sportWorkoutDate);
        Date currentDate = Utils.getDate(Utils.getCurrentDate());
        if(!actionInProgress) {
            // The last argument is true when today is on or after the workout date: a workout
            // dated tomorrow makes compareTo negative and passes false, one dated today passes
            // true.
            view.showVirtualPtView(sportWorkoutId, summary, exercises, (currentDate.compareTo(workoutDate) >= 0));
            actionInProgress = true;
        }
    }

    @Override
    public void onSportWorkoutsExtraError(String error) {
        view.showError(error);
    }
    //</editor-fold>
}
