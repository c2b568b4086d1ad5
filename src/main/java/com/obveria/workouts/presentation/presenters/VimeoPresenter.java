package com.obveria.workouts.presentation.presenters;

import com.ralleno.vimeo.presentation.activity.VimeoPlayerPresenter;

/**
 * An exercise's Vimeo video, played here or cast: the same contract as the Vimeo module's player.
 */
public interface VimeoPresenter extends VimeoPlayerPresenter {

    interface View extends VimeoPlayerPresenter.View {
    }
}
