/*
 * Holds the video URL and the playback position. The view reports the second through
 * onSecondsChanged and reads it back with getCurrentSeconds, which starts from the constructor's
 * value until the first report. The ready callback only asks the view to show itself.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.presentation.presenters.YoutubePresenter;

/**
 * Keeps the YouTube video's id and the second it is at, and loads it there once the player is
 * ready.
 */
public class YoutubeExerciseImp extends AbstractPresenter implements YoutubePresenter {

    private YoutubePresenter.View view;
    private final String videoUrl;
    private float currentSeconds;

    public YoutubeExerciseImp(Executor executor, MainThread mainThread, YoutubePresenter.View view,
                              float currentSeconds, String videoUrl) {
        super(executor, mainThread);
        this.view = view;
        this.currentSeconds = currentSeconds;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onSecondsChanged(float seconds) {
        // Each report overwrites the last, so the latest second wins.
        currentSeconds = seconds;
    }

    @Override
    public void onYoutubePlayerIsReady() {
        view.showVideoView();
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public float getCurrentSeconds() {
        return currentSeconds;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }
}
