/*
 * Drives the rest countdown between runs of a workout's groups and launches the run screen for
 * each cycle of each group in turn. The group list is loaded once in the constructor.
 * currentGroupExercisesPosition and mCurrentCycle mark the next run, and mSeconds holds the rest
 * length for the next countdown. resume() shows the countdown or launches the run directly, and
 * the countdown's zero tick or the back dialog's OK button calls initWorkout(). onActivityResult()
 * then advances the position so the following resume() starts the next rest, and a cancel reported
 * by the run screen makes that resume() close this screen instead.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutGroup;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.R;
import com.obveria.workouts.WorkoutCountDownTimer;
import com.obveria.workouts.domain.repository.WorkoutGroupExercisesRepository;
import com.obveria.workouts.presentation.presenters.WorkoutGroupExercisesPresenter;
import com.obveria.workouts.presentation.ui.activities.WorkoutGroupExercisesActivity;
import com.obveria.workouts.presentation.ui.activities.WorkoutRunActivity;

import java.util.List;

public class WorkoutGroupExercisesPresenterImp extends AbstractPresenter implements WorkoutGroupExercisesPresenter {

    private final String TAG = WorkoutGroupExercisesPresenterImp.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult when the run screen is launched.
     */
    private static final int ACT_WORKS_RUN = 100;
    private static final int DLG_FINISH = 100;

    private final WorkoutGroupExercisesActivity view;
    private final WorkoutGroupExercisesRepository workoutGroupExercisesRepository;
    private final Workout workout;
    private final WorkoutLevel workoutLevel;
    /**
     * Set when the run screen returns the work_cancel extra; resume() then closes this screen
     * instead of counting down.
     */
    private boolean mFinishWork;
    /**
     * Index into workoutGroups of the group to run next, advanced by onActivityResult().
     */
    private int currentGroupExercisesPosition;
    private List<WorkoutGroup> workoutGroups;
    /**
     * Cycle number within the current group, starting at 1 and reset to 1 whenever the position
     * moves to the next group.
     */
    private int mCurrentCycle;
    /**
     * Rest length in seconds for the next countdown: CYCLE_TIME_REST_FIRST before the first run,
     * CYCLE_TIME_REST after each completed run.
     */
    private int mSeconds;
    private WorkoutCountDownTimer workoutCountDownTimer;
    /**
     * Holds the delayed timer start so pause() and onBackPressed() can drop it before it fires; it
     * is bound to the looper of the thread that builds the presenter.
     */
    private final Handler mHandler = new Handler();

    private static final int CYCLE_TIME_REST_FIRST = 4;
    private static final int CYCLE_TIME_REST = 31;

    public WorkoutGroupExercisesPresenterImp(Executor executor,
                                             MainThread mainThread,
                                             WorkoutGroupExercisesActivity view,
                                             WorkoutGroupExercisesRepository workoutGroupExercisesRepository,
                                             Workout workout,
                                             WorkoutLevel workoutLevel) {

        super(executor, mainThread);
        this.view = view;
        this.workoutGroupExercisesRepository = workoutGroupExercisesRepository;
        this.workout = workout;
        this.workoutLevel = workoutLevel;
        mFinishWork = false;
        currentGroupExercisesPosition = 0;
        // Groups are read once here and are indexed by position for the rest of the presenter's
        // life.
        workoutGroups = workoutGroupExercisesRepository.getWorkoutsGroups(workout.getId());
        mCurrentCycle = 1;
        mSeconds = CYCLE_TIME_REST_FIRST;
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        if (mFinishWork) {
            view.finish();
        } else {
            // A countdown left running while the screen was away is stopped before a new one
            // starts, so only one can open the run screen.
            pause();
            runGroupExercises();
        }
    }

    @Override
    public void stop() {}

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {
        // Passing null removes every pending callback, including the one-second delayed timer
        // start.
        mHandler.removeCallbacksAndMessages(null);
        if (workoutCountDownTimer != null) {
            workoutCountDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return carrying work_cancel ends the workout; any other return, including one with no
        // data, counts as a completed run whatever the request or result code.
        if (data != null && data.getBooleanExtra("work_cancel", false)) {
            mFinishWork = true;
        } else {
            // Worked example: in a 3-cycle group at cycle 3, the cycle becomes 4, which exceeds 3,
            // so the position moves to the next group at cycle 1. A single-cycle group moves on
            // directly.
            if (workoutGroups.get(currentGroupExercisesPosition).getCycles() > 1) {
                mCurrentCycle++;
                if (mCurrentCycle > workoutGroups.get(currentGroupExercisesPosition).getCycles()) {
                    currentGroupExercisesPosition++;
                    mCurrentCycle = 1;
                }
            } else {
                currentGroupExercisesPosition++;
            }
            // The resume() that follows starts the next countdown, with the longer rest.
            mSeconds = CYCLE_TIME_REST;
        }
    }

    @Override
    public void onCancelRestDialogOkButtonClicked() {
        initWorkout();
    }

    @Override
    public void onCancelRestDialogCancelButtonClicked() {
        // Starts the timer that onBackPressed() cancelled, so the rest goes on instead of the run
        // launching.
        workoutCountDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Both the pending delayed start and a running timer are stopped, so no tick can launch
        // the run while the dialog is open.
        mHandler.removeCallbacksAndMessages(null);
        workoutCountDownTimer.cancel();
        view.showCancelRestDialogView();
    }

    private void initWorkout() {
        Intent intent = new Intent(view, WorkoutRunActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing run screen instance and clears anything
        // above it instead of stacking copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("work", workout);
        intent.putExtra("work_group", workoutGroups.get(currentGroupExercisesPosition));
        intent.putExtra("work_level", workoutLevel);
        intent.putExtra("cur_cycle", mCurrentCycle);
        intent.putExtra("num_groups", workoutGroups.size());
        view.startActivityForResult(intent, ACT_WORKS_RUN);
        // This screen closes right after launching the last run. For example, with 3 groups, at
        // position 2 in a 2-cycle group on cycle 2, both 2 < 2 and 2 < 2 are false, so finish() is
        // called.
        if(!(mCurrentCycle < workoutGroups.get(currentGroupExercisesPosition).getCycles() || currentGroupExercisesPosition < workoutGroups.size() - 1)) {
            view.finish();
        }
    }

    /**
     * Formats seconds as mm:ss, or as ss alone when the minutes are zero. For example, 75 gives
     * 01:15 and 9 gives 09, and whole hours are left out of the text, so 3725 gives 02:05.
     */
    private String getPrintableRemainingTime(long timeInSeconds) {
        String timeDescription;
        long h = timeInSeconds / 3600;
        String hDesc = "" + h;
        long hSeconds = h * 3600;
        long m = (timeInSeconds - hSeconds) / 60;
        String mDesc = "" + m;
        long mSeconds = m * 60;
        long s = timeInSeconds - hSeconds - mSeconds;
        String sDesc = "" + s;
        if (h < 10) {
            hDesc = "0" + h;
        }
        if (m < 10) {
            mDesc = "0" + m;
        }
        if (s < 10) {
            sDesc = "0" + s;
        }
        // Combine desired time units depending on what we have a value for.
        if (m == 0) {
            timeDescription = String.format("%s", sDesc);
        } else {
            timeDescription = String.format("%s:%s", mDesc, sDesc);
        }
        return timeDescription;
    }

    private void runGroupExercises(){
        // Only groups with more than one cycle get a cycle label and a visible rest countdown;
        // single-cycle groups launch their run at once.
        if (workoutGroups.get(currentGroupExercisesPosition).getCycles() > 1) {
            view.updateCycleView(String.format("%s %s", view.getString(R.string.workout_cycle), mCurrentCycle));
            view.updateTimerView(getPrintableRemainingTime(mSeconds));
            // The timer takes milliseconds, so the first rest of 4 seconds becomes 4000 ms,
            // ticking every 1000 ms.
            workoutCountDownTimer = new WorkoutCountDownTimer(mSeconds*1000, 1000);
            workoutCountDownTimer.setCountDownTimerListener(new WorkoutCountDownTimer.CountDownTimerListener() {
                @Override
                public void onCountDownTick(long secondsUntilFinished) {
                    // The run is launched from the tick that reports zero seconds left;
                    // onCountDownFinished only logs.
                    if (secondsUntilFinished == 0){
                        initWorkout();
                    } else {
                        view.updateTimerView(getPrintableRemainingTime(secondsUntilFinished));
                    }
                }

                @Override
                public void onCountDownFinished() {
                    Log.d(TAG, "onCountDownFinished: ");
                }
            });
            // The start is posted one second later through mHandler, so pause() or onBackPressed()
            // can remove it if they come first.
            mHandler.postDelayed(workoutCountDownTimer::start,1000);
        } else {
            initWorkout();
        }
    }

}
