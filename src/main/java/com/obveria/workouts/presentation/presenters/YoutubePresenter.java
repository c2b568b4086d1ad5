package com.obveria.workouts.presentation.presenters;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

/**
 * A YouTube exercise video played in a loop, resumed where it was.
 */
public interface YoutubePresenter extends BasePresenter {

    interface View extends BaseView {

        void showVideoView();
    }

    void onSecondsChanged(float seconds);

    void onYoutubePlayerIsReady();

    String getVideoUrl();

    float getCurrentSeconds();
}
