/*
 * Contract for a tabbed circuit screen. The View loads a circuit from a session id, an Exercise
 * and an ExerciseRepository, shows its first page, and hides or shows the tabs. The presenter
 * takes a fullscreen on/off flag plus back and continue events.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.obveria.workouts.domain.repository.ExerciseRepository;
import com.ralleno.coredata.data.models.Exercise;

/**
 * A circuit: its pages in tabs, and the fullscreen mode its pages turn on.
 */
public interface ExercisePresenter extends BasePresenter {

    interface View extends BaseView {

        void loadCircuitView(int sessionId, Exercise exercise, ExerciseRepository repository);

        void showFirstPageView();

        void hideTabsView();

        void showTabsView();

        ExercisePresenter getPresenter();

        void notifyBackButtonClicked();
    }

    void setFullscreenModeOn(boolean fullscreenModeOn);

    void onBackButtonClicked();

    void onContinueButtonClicked();
}
