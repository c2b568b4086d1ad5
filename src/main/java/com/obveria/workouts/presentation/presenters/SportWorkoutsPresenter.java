/*
 * Contract for a week-by-week sport plan. The View shows a summary with a SportCycle, one week's
 * workouts for a date string, errors and the cycle list. It also expands, collapses or checks list
 * groups addressed by position. The presenter takes week navigation, day clicks, checks, exercise
 * clicks, the cycle button and back presses.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;

/**
 * The sport plan week by week: check off a day, open an exercise's workout, see the cycles.
 */
public interface SportWorkoutsPresenter extends BasePresenter {

    interface View extends BaseView {

        void showSummary(SportWorkoutsSummary sportWorkoutsSummary, SportCycle cycle);

        void showWeek(String currentDate, List<SportWorkout> workouts);

        void showError(String error);

        void expandOrCollapseGroup(int groupPosition);

        void collapseGroup(int position);

        void expandGroup(int position);

        void checkSportWorkout(int position);

        void showCyclesView(List<SportCycle> cycles, SportCycle userCycle);

        /**
         * The workout is handed on as an id, its Summary and Exercise list, and an availability
         * flag; the presenter's onCheckClick also receives availability.
         */
        void showVirtualPtView(int workoutId, Summary summary, List<Exercise> exercises, boolean available);

        void goBack();

        void showNotAvailableDialog();
    }

    void onNextWeekButtonClicked();

    void onPreviusButtonClicked();

    void onDayClicked(int position);

    void onCheckClick(boolean workoutIsAvailable, int workoutId);

    /**
     * The workout date travels as a String, not a parsed date.
     */
    void onExerciseClick(int exerciseId, int workoutId, String workoutDate);

    void onCycleClicked();

    void onBackPressed();
}
