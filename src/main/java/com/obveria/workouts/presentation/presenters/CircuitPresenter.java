/*
 * Pairs a presenter contract with a View contract for one circuit page. The presenter's methods
 * take the page's button and playback events. The View's calls show, hide or update each part of
 * the page: the circuit and exercise titles, the instructions, the image container, the player,
 * and the alternative, continue and finish buttons. Only which calls exist is fixed here, not
 * their order. The presenter extends BasePresenter and the View extends BaseView.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Instructions;
import java.util.List;

/**
 * A page of a circuit: an exercise (its video, instructions and alternative) or the circuit's completion.
 */
public interface CircuitPresenter extends BasePresenter {

    interface View extends BaseView {

        /**
         * Entering and leaving fullscreen take the same triple as showPlayerView: the video url, a
         * position in seconds as a float, and the provider name.
         */
        void showFullscreenView(String videoUrl, float seconds, String videoProvider);

        void exitFullscreenMode(String videoUrl, float seconds, String videoProvider);

        void showAlternativeButton();

        void hideAlternativeButton();

        void updateCircuitTitleView(String name);

        void updateExerciseTitleView(String name);

        void updateExerciseIntructionsView(List<Instructions> instructions);

        void showExerciseImageContainerView();

        void hideExerciseImageContainerView();

        void showPlayerView(String videoUrl, float seconds, String videoProvider);

        void hidePlayerView();

        void updateExerciseImageView(String exerciseImageUrl);

        void showExerciseInstructions(List<Instructions> instructions);

        void showFinishButton();

        void hideFinishButton();

        void showContinueButton();

        void hideContinueButton();

        void updateFinishButtonTitleView(String name);

        void updateCompletedTitleView(String name);

        void notifyContinueButtonClicked();
    }

    void onPlayButtonClicked();

    void onAlternativeButtonClicked();

    void onContinueButtonClicked();

    void onFinishButtonClicked();

    void onBackButtonClicked();

    void onFullScreenButtonClicked();

    void onChangeSeconds(float seconds);
}
