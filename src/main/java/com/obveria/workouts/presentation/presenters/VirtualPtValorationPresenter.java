/*
 * Contract for rating a finished session. The View shows a Ratings dialog, a Profile-based
 * fragment, a share card for an activity string, or the training menu, optionally clearing the
 * back stack. The presenter takes like and bar values as ints, share and close actions, and finish
 * and back buttons.
 */
package com.obveria.workouts.presentation.presenters;

import com.obveria.api.domain.model.Ratings;
import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;
import com.ralleno.coredata.data.models.Profile;

/**
 * Rating a finished session (like, hardness), then sharing its card or going back to the menu.
 */
public interface VirtualPtValorationPresenter extends BasePresenter {

    interface View extends BaseView {

        void showRatingsDialog(Ratings ratings);

        void showLoadFragment(Profile profile);

        void showCardShareView(Ratings ratings, String actividad);

        void showTrainingMenuView(boolean shouldCleanBackStack);
    }

    void onFinishButtonClicked();

    void onBackButtonClicked();

    void onLikeChanged(int value);

    void onBarSelectedChanged(int value);

    void onSharedButtonClicked(Ratings ratings);

    void onCloseDialogClicked();
}
