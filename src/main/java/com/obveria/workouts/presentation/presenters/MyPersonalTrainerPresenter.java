/*
 * The View switches between a chat with a given Trainer, trainer selection, the personalized view
 * and its two message screens (error and end of program). The presenter takes the button clicks.
 * Its onBackPressed, unlike the other handlers, returns a boolean for the caller to act on.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Trainer;

/**
 * The personal trainer: the personalized program, the chat with the trainer or hiring one.
 */
public interface MyPersonalTrainerPresenter extends BasePresenter {

    interface View extends BaseView {

        void showChatView(Trainer trainer);

        void showSelectedTrainer();

        void showPersonalizedView();

        void showPersonalizedError(String message);

        void showPersonalizedEndProgram(String message);

        void goBack();
    }

    void onRequestProgramButtonClicked();

    void onChatButtonClicked();

    void onPersonalizedButtonClicked();

    boolean onBackPressed();
}
