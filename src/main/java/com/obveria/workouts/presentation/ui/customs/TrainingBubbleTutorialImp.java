/*
 * Tracks whether the tutorial bubble for each of five training-screen controls has been shown. The
 * five flags are read from the "bubble_tutorial_status" preferences once, at construction.
 * allBubblesShowed reports true only when all five are set, and release drops the activity
 * reference.
 */
package com.obveria.workouts.presentation.ui.customs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public class TrainingBubbleTutorialImp implements TrainingBubbleTutorial {
    private Activity context;
    private SharedPreferences bubbleTutorialVisibility;
    private View musicIcon, infoIcon, guideButton, alternativeButton;
    private boolean musicIconBubbleShowed;
    private boolean infoIconBubbleShowed;
    private boolean guideButtonBubbleShowed;
    private boolean guideButtonListBubbleShowed;
    private boolean alternativeButtonBubbleShowed;

    public TrainingBubbleTutorialImp(Activity context, View musicIcon, View infoIcon,
                                     View guideButton, View alternativeButton) {
        this.context = context;
        this.musicIcon = musicIcon;
        this.infoIcon = infoIcon;
        this.guideButton = guideButton;
        this.alternativeButton = alternativeButton;
        // Missing flags default to false, so on first run every bubble counts as not yet shown.
        bubbleTutorialVisibility = context.getSharedPreferences("bubble_tutorial_status", Context.MODE_PRIVATE);
        musicIconBubbleShowed = bubbleTutorialVisibility.getBoolean("music_icon_bubble_showed", false);
        infoIconBubbleShowed = bubbleTutorialVisibility.getBoolean("info_icon_bubble_showed", false);
        guideButtonBubbleShowed = bubbleTutorialVisibility.getBoolean("guide_button_bubble_showed", false);
        guideButtonListBubbleShowed = bubbleTutorialVisibility.getBoolean("guide_button_list_bubble_showed", false);
        alternativeButtonBubbleShowed = bubbleTutorialVisibility.getBoolean("alternative_button_bubble_showed", false);
    }

    @Override
    public void showTutorial() {
    }

    /**
     * Uses the values cached in the constructor, so preference writes made later are seen only by
     * a new instance. For example, if only the guide-list flag is unset, the result is false.
     */
    @Override
    public boolean allBubblesShowed() {
        return musicIconBubbleShowed && infoIconBubbleShowed && guideButtonBubbleShowed && alternativeButtonBubbleShowed && guideButtonListBubbleShowed;
    }

    @Override
    public void release() {
        context = null;
    }
}
