/*
 * Records which training-menu cards (workouts, virtual PT, personalized, library) have had their
 * tutorial bubble shown. It stores one boolean per card in the
 * "training_menu_bubble_tutorial_status" preferences. Every query reads the preferences directly,
 * so a write becomes visible to the next call. Cards are identified by their view resource ids.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.IdRes;

import com.obveria.workouts.R;

public class TrainingMenuBubbleTutorialImp implements TrainingMenuBubbleTutorial{
    private static final String TAG = TrainingMenuBubbleTutorialImp.class.getSimpleName();
    private Activity activity;
    private SharedPreferences trainingMenuBubbleTutorialVisibility;
    private final View workoutsCardView, virtualPtCardView, personalizedTrainingCardView, libraryCardView;
    /**
     * Stored through setTrainingMenuBubbleListener; it stays null until that is called.
     */
    private TrainingMenuBubbleTutorial.ClickListener clickListener;

    @Override
    public void setTrainingMenuBubbleListener(TrainingMenuBubbleTutorial.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TrainingMenuBubbleTutorialImp(Activity activity, View workoutsCardView, View virtualPtCardView, View personalizedTrainingCardView, View libraryCardView) {
        this.activity = activity;
        this.workoutsCardView = workoutsCardView;
        this.virtualPtCardView = virtualPtCardView;
        this.personalizedTrainingCardView = personalizedTrainingCardView;
        this.libraryCardView = libraryCardView;
        trainingMenuBubbleTutorialVisibility = activity.getSharedPreferences("training_menu_bubble_tutorial_status", Context.MODE_PRIVATE);
    }

    /**
     * Maps a view id to its preference key and reads it. For example, R.id.cvLibrary reads
     * "info_library_showed". An id outside the four handled ones returns false, as does a card
     * whose key was never written.
     */
    @Override
    public boolean isShowedViewTutorial(@IdRes int id) {
        if(id == R.id.cvWorkouts)
            return trainingMenuBubbleTutorialVisibility.getBoolean("info_workouts_showed", false);
        else if(id == R.id.cvVirtualPt)
            return trainingMenuBubbleTutorialVisibility.getBoolean("info_virtual_pt_showed", false);
        else if(id == R.id.race_option)
            return trainingMenuBubbleTutorialVisibility.getBoolean("info_personalized_showed", false);
        else if(id == R.id.cvLibrary)
            return trainingMenuBubbleTutorialVisibility.getBoolean("info_library_showed", false);
        else
            return false;
    }

    @Override
    public void showViewTutorial(int id) {
    }

    @Override
    public boolean allBubblesShowed() {
        // The && chain stops at the first false key, so on a fresh install this returns false
        // after reading only the workouts flag.
        return trainingMenuBubbleTutorialVisibility.getBoolean("info_workouts_showed", false) &&
                trainingMenuBubbleTutorialVisibility.getBoolean("info_virtual_pt_showed", false) &&
                trainingMenuBubbleTutorialVisibility.getBoolean("info_personalized_showed", false) &&
                trainingMenuBubbleTutorialVisibility.getBoolean("info_library_showed", false);
    }

    @Override
    public boolean onScreen() {
        return trainingMenuBubbleTutorialVisibility.getBoolean("on_screen", false);
    }

    @Override
    public void release() {}

    /**
     * Each branch writes with apply(), which updates the in-memory preferences at once and saves
     * to disk in the background, so an isShowedViewTutorial call right after sees true. An id
     * matching no branch writes nothing.
     */
    private void markAsShowedBubbleShowCase(@IdRes int id){
        if(id == R.id.cvWorkouts)
            trainingMenuBubbleTutorialVisibility.edit().putBoolean("info_workouts_showed",true).apply();
        else if(id == R.id.cvVirtualPt)
            trainingMenuBubbleTutorialVisibility.edit().putBoolean("info_virtual_pt_showed",true).apply();
        else if(id == R.id.LinearLayout1)
            trainingMenuBubbleTutorialVisibility.edit().putBoolean("info_personalized_showed",true).apply();
        else if(id == R.id.cvLibrary)
            trainingMenuBubbleTutorialVisibility.edit().putBoolean("info_library_showed",true).apply();
    }

}
