/*
 * Defines the contract for previewing one workout exercise. The view exposes its window,
 * resources, context and current exercise to the presenter, so the presenter can play the video
 * onto a SurfaceView. The view then opens the exercise with its cues. The presenter also handles
 * back and finish.
 */
package com.obveria.workouts.presentation.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.obveria.api.domain.model.WorkoutCues;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

import java.util.List;

public interface WorkoutExercisePreviewPresenter extends BasePresenter {

    interface View extends BaseView {

        Window getWindowActivity();

        void openWorkoutExercise(WorkoutExercise wEx, List<WorkoutCues> cues);

        void showUI();

        Resources getResources();

        Context getContext();

        WorkoutExercise getWorkoutExercise();

        boolean onBack();
    }

    /**
     * Takes both the surface holder and its SurfaceView, so playback can draw onto that surface.
     */
    void playVideo(SurfaceHolder holder, SurfaceView surfaceView);

    void onFinish();

    void onBackPressed();
}
