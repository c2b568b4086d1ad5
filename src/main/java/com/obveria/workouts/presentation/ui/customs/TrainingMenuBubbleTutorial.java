package com.obveria.workouts.presentation.ui.customs;

import androidx.annotation.IdRes;

/**
 * The bubbles that explain the training menu's cards, one per card, until each was seen.
 */
public interface TrainingMenuBubbleTutorial {

    /** Who is told about the bubbles; nothing is reported to it yet. */
    interface ClickListener {
    }

    void setTrainingMenuBubbleListener(ClickListener clickListener);

    boolean isShowedViewTutorial(@IdRes int id);

    void showViewTutorial(int id);

    boolean allBubblesShowed();

    boolean onScreen();

    void release();
}
