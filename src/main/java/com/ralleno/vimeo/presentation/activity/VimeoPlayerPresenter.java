/*
 * Declares the two-way contract for a video player screen. The presenter side receives lifecycle
 * and saved-state calls, seek bar drags, button taps, back presses and size or scale changes. The
 * nested View side is what the presenter drives: it can load a URI, start, pause and seek the
 * video, and update the seek bar, time labels, overlay text and video scaling.
 */
package com.ralleno.vimeo.presentation.activity;

import android.net.Uri;
import android.os.Bundle;

import com.obveria.share.presentation.presenters.base.BasePresenter;
import com.obveria.share.presentation.ui.BaseView;

public interface VimeoPlayerPresenter extends BasePresenter {

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onScaleChange(boolean isFullScreen);

    void onVideoAreaSize(int size);

    void onPauseVideo(int videoPositionS);

    /**
     * A seek bar drag arrives as start, then progress changes, then stop, each carrying the seek
     * bar's progress value.
     */
    void onStartTrackingTouch(int progressSeekbar);

    void onStopTrackingTouch(int progressSeekbar);

    void onUserProgressChanged(int progressSeekbar);

    void onCastButtonClicked();

    void onTurnButtonClicked();

    void onBackPressed();

    /**
     * Implemented by the screen; getVideoPosition is the one method here through which the
     * presenter reads state back from it.
     */
    interface View extends BaseView {

        void loadVideo(Uri uri);

        int getVideoPosition();

        void start();

        void pause();

        void seekTo(int currentPosition);

        void showOrHideCastButton(boolean visible);

        void changeFullTextPlayer(String title);

        void changeFullBackgroundTextPlayer(Uri url);

        void showFullTextPlayer();

        void hideFullTextPlayer();

        void updateStream(long currentPosition);

        void updateStreamDuration(long contentDuration);

        void updateStreamSeekbar(int progress);

        void updateStreamMaxSeekbar(int max);

        void updatePausePlay(boolean isPlaying);

        void showVideoScale(int videoAreaHeight, boolean isFull);

        void showVideAreaSize(int videoAreaSize);

        void goBack();

        void goBackFullScreen();
    }

}
