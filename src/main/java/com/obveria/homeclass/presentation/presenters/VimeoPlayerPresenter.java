/*
 * Contract between the video player screen and its presenter. The screen forwards seek-bar
 * touches, pause position, scale and area-size changes, cast, turn and back taps, and hands its
 * instance state to be saved and restored. The presenter drives the View in return: it loads a
 * URI, seeks, pauses or starts, resizes or rescales the video area, shows or hides the cast button
 * and a full text overlay, and updates the stream position, duration and seek bar.
 */
package com.obveria.homeclass.presentation.presenters;

import android.net.Uri;
import android.os.Bundle;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface VimeoPlayerPresenter extends BasePresenter {

    void onCastButtonClicked();

    void onStartTrackingTouch(int progress);

    void onUserProgressChanged(int progress);

    void onStopTrackingTouch(int progress);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onPauseVideo(int currentPosition);

    void onScaleChange(boolean isFullscreen);

    void onVideoAreaSize(int widthAreaSize);

    void onTurnButtonClicked();

    void onBackPressed();

    interface View extends BaseView {
        void loadVideo(Uri url);

        void seekTo(int seek);

        /**
         * This is the one View call that returns a value, so the presenter can read the player's
         * current position through it.
         */
        int getVideoPosition();

        void showVideAreaSize(int videoHeight);

        void goBackFullScreen();

        void showVideoScale(int videoHeight, boolean isFullscreen);

        void showOrHideCastButton(boolean show);

        void showFullTextPlayer();

        void hideFullTextPlayer();

        void changeFullTextPlayer(String text);

        void changeFullBackgroundTextPlayer(Uri url);

        void pause();

        void start();

        void updatePausePlay(boolean isPlaying);

        void updateStreamDuration(long duration);

        void updateStream(long positionMs);

        void updateStreamSeekbar(int seconds);

        void updateStreamMaxSeekbar(int seconds);

        void goBack();
    }
}
