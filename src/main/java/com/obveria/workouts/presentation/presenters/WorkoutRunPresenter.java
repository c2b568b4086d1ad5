/*
 * Contract for running a group of exercises. The View plays or pauses, shows or hides an info
 * panel built from moves, skills, targets, cues and the exercise, and refreshes progress seconds,
 * a state string and per-exercise info. It also reports cancellation or a finish with its
 * WorkoutLevel and Workout. The presenter drives this from countdown ticks, next clicks and video
 * surface events.
 */
package com.obveria.workouts.presentation.presenters;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutCues;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutGroupExer;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.api.domain.model.WorkoutMoves;
import com.obveria.api.domain.model.WorkoutSkill;
import com.obveria.api.domain.model.WorkoutTargets;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import java.util.List;

/**
 * An "objetivos" group run: each exercise's rest and run countdowns, its video and info panel, pause and cancel.
 */
public interface WorkoutRunPresenter extends BasePresenter {

    interface View extends BaseView {

        void playWorkout();

        void pauseWorkout(boolean mode);

        /**
         * The last argument is a warm-up group exercise shown beside the main WorkoutExercise.
         */
        void infoShow(boolean more, List<WorkoutMoves> moves, List<WorkoutSkill> skills, List<WorkoutTargets> targets, List<WorkoutCues> cues, WorkoutExercise exercise, WorkoutGroupExer exercWarmpup);

        void infoHide(List<WorkoutCues> cues, WorkoutExercise exercise);

        void workCanceled();

        void refreshPrg(int sec);

        void refreshState(String state);

        void refreshInfo(int workState, WorkoutExercise exercise, boolean start);

        void workFinished(WorkoutLevel level, Workout workout);

        void hideVidState();
    }

    /**
     * Saved state comes in through onCreateView and goes out through onSaveInstanceState, both as
     * Bundles.
     */
    void onCreateView(Bundle savedInstanceState);

    int getWorkoutRunDuration();

    void pauseWorkout(boolean mode);

    /**
     * playWorkout, onNextClick, countdownTick, onSurfaceCreated and playVideo each take the
     * screen's SurfaceHolder and SurfaceView.
     */
    void playWorkout(SurfaceHolder holder, SurfaceView surface);

    void onNextClick(SurfaceHolder holder, SurfaceView surface);

    void countdownTick(SurfaceHolder holder, SurfaceView surface);

    void infoShow(boolean more);

    void infoHide();

    void onSurfaceCreated(SurfaceHolder holder, SurfaceView surface);

    /**
     * A menu-pause flag with a getter and setter, kept apart from the boolean mode given to
     * pauseWorkout.
     */
    boolean isMenuPause();

    void setMenuPause(boolean menuPause);

    void refreshState();

    void playVideo(SurfaceHolder holder, SurfaceView surface);

    void stopVideo();

    void onSaveInstanceState(Bundle outState);

    void workCanceled();
}
