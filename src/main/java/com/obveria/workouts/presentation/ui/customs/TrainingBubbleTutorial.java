package com.obveria.workouts.presentation.ui.customs;

/**
 * The bubbles that explain a training screen's buttons the first times it opens.
 */
public interface TrainingBubbleTutorial {

    void showTutorial();

    boolean allBubblesShowed();

    void release();
}
