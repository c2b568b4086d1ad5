/*
 * Runs a video screen that passes user and lifecycle events to a presenter and redraws itself when
 * the presenter calls back. onCreate builds the presenter, looks up the views and sets the
 * listeners. After that, the seek bar, the play/pause button, the cast button, the back key and
 * the fullscreen callback all report to the presenter. The presenter answers through the View
 * methods below: it loads a URI, seeks, resizes the video area, shows or hides the text overlay
 * and updates the time labels. The activity reads the player itself only in onPause and
 * getVideoPosition.
 */
package com.obveria.homeclass.presentation.ui.activities;

import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoMediaController;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;
import com.obveria.homeclass.R;
import com.obveria.homeclass.presentation.presenters.VimeoPlayerPresenter;
import com.obveria.homeclass.presentation.presenters.impl.VimeoPlayerPresenterImp;
import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.squareup.picasso.Picasso;

import java.util.Formatter;
import java.util.Locale;

public class VimeoPlayerActivity extends BaseActivity implements VimeoPlayerPresenter.View,
        VimeoVideoView.VideoViewCallback{

    private ImageView ivPhotoVideo;
    private LinearLayout lnControls;
    private TextView tvVideoText;
    private VimeoPlayerPresenter presenter;
    private VimeoVideoView mVideoView;
    private VimeoMediaController mMediaController;
    private View mVideoLayout;
    private ImageButton turnButton;
    private TextView hasPlayed;
    private SeekBar seekbar;
    private TextView tvDuration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_player_own);
        // The presenter is created before any listener is set, so each listener registered in
        // bindViews and configureUI finds a non-null presenter when it fires.
        createPresenterIfNecessary();
        bindViews();
        configureUI();
    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            this.presenter = new VimeoPlayerPresenterImp(
                    ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),this);
        }
    }

    private void bindViews() {
        mVideoLayout = findViewById(R.id.fmVideoLayout);
        mVideoView = findViewById(R.id.vimeoVideoView);
        mMediaController = findViewById(R.id.vimeoController);
        tvVideoText = findViewById(R.id.tvVideoText);
        ivPhotoVideo = findViewById(R.id.ivPhotoVideo);
        lnControls = findViewById(R.id.lnControls);
        turnButton = findViewById(R.id.turnButton);
        hasPlayed = findViewById(R.id.hasPlayed);
        seekbar = findViewById(R.id.streamSeekbar);
        tvDuration = findViewById(R.id.tvStreamDuration);

        // The cast button may be absent from the inflated layout, so its click handler is set only
        // when the lookup finds it.
        View castButton = findViewById(R.id.castBtn);
        if (castButton != null)
            castButton.setOnClickListener(v -> presenter.onCastButtonClicked());
    }

    private void configureUI() {
        switchTitleBar(false);
        mVideoView.setMediaController(mMediaController);

        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);

        mVideoView.setOnCompletionListener(mediaPlayer -> {});

        turnButton.setOnClickListener(view -> presenter.onTurnButtonClicked());

        seekbar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                com.obveria.share.R.color.white)));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The flag is true only for user drags. Progress set in code by
                // updateStreamSeekbar is therefore not sent back to the presenter, which avoids a
                // feedback loop.
                if (b)
                    presenter.onUserProgressChanged(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The presenter receives the bar's progress where a drag begins and where it ends,
                // in the same units the presenter set through updateStreamMaxSeekbar.
                presenter.onStartTrackingTouch(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.onStopTrackingTouch(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current position in milliseconds is passed only while the video is playing.
        // Otherwise -1 is sent, so the presenter can tell a paused or missing player from position
        // 0.
        presenter.onPauseVideo(mVideoView != null && mVideoView.isPlaying() ? mVideoView.getCurrentPosition() : -1);
    }

    private void setVideoAreaSize() {
        // post runs the lambda after the layout pass. Before that pass getWidth would return 0,
        // and the presenter would compute the video height from a zero width.
        mVideoLayout.post(() -> presenter.onVideoAreaSize(mVideoLayout.getWidth()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // VimeoVideoView calls this when it enters or leaves fullscreen. The presenter then
        // answers with showVideoScale or goBackFullScreen.
        presenter.onScaleChange(isFullscreen);
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is not handled here. The screen closes only when the presenter decides to call
        // goBack.
        presenter.onBackPressed();
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void loadVideo(Uri url) {
        // The controller is attached again before the URI is set. start begins playback right away
        // instead of waiting for a separate call.
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoURI(url);
        mVideoView.start();
    }

    @Override
    public void seekTo(int seek) {
        mVideoView.seekTo(seek);
    }

    @Override
    public int getVideoPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void showVideAreaSize(int videoHeight) {
        // The existing layout params are changed in place. They are then set back on the view so
        // that it requests a new layout with the new height.
        ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is set from the height value the presenter passes in.
        lp.height = videoHeight;
        mVideoLayout.setLayoutParams(lp);
    }

    @Override
    public void goBackFullScreen() {
        mVideoView.setFullscreen(false);
    }

    @Override
    public void showVideoScale(int videoHeight, boolean isFullscreen) {
        ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // When not fullscreen the area fills the parent. In fullscreen, the height comes from the
        // presenter's height value.
        lp.height = !isFullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : videoHeight;
        mVideoLayout.setLayoutParams(lp);
    }

    @Override
    public void showOrHideCastButton(boolean show) {
        mMediaController.configureCastButton(show);
    }

    @Override
    public void showFullTextPlayer() {
        tvVideoText.setVisibility(View.VISIBLE);
        ivPhotoVideo.setVisibility(View.VISIBLE);
        lnControls.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFullTextPlayer() {
        tvVideoText.setVisibility(View.GONE);
        ivPhotoVideo.setVisibility(View.GONE);
        lnControls.setVisibility(View.GONE);
    }

    @Override
    public void changeFullTextPlayer(String text) {
        tvVideoText.setText(text);
    }

    @Override
    public void changeFullBackgroundTextPlayer(Uri url) {
        // fit() waits until ivPhotoVideo has been measured and scales the image to its bounds. If
        // the view has no size yet, the request is put off until it does.
        Picasso.get().load(url).fit().into(ivPhotoVideo);
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void start() {
        mVideoView.start();
    }

    @Override
    public void updatePausePlay(boolean isPlaying) {
        // The button shows the stop image while playing and the play image otherwise, so it always
        // shows the action a tap will trigger.
        if (isPlaying)
            turnButton.setImageResource(com.ralleno.vimeo.R.drawable.stop_btn);
        else
            turnButton.setImageResource(com.ralleno.vimeo.R.drawable.player_player_btn);
    }

    @Override
    public void updateStreamDuration(long duration) {
        // The cast to int limits formatted values to Integer.MAX_VALUE milliseconds, which is
        // about 24.8 days.
        tvDuration.setText(stringForTime((int) duration));
    }

    @Override
    public void updateStream(long positionMs) {
        hasPlayed.setText(stringForTime((int) positionMs));
    }

    @Override
    public void updateStreamSeekbar(int seconds) {
        // Progress must use the same unit as the max set in updateStreamMaxSeekbar. Otherwise the
        // thumb position is out of proportion.
        seekbar.setProgress(seconds);
    }

    @Override
    public void updateStreamMaxSeekbar(int seconds) {
        seekbar.setMax(seconds);
    }

    @Override
    public void goBack() {
        // super is called directly, because calling this class's onBackPressed would route back to
        // the presenter and never finish the activity.
        super.onBackPressed();
    }

    /**
     * Turns milliseconds into a clock string, dropping the remainder below one second. For
     * example, 3725000 ms gives 3725 s, that is 1 h, 2 min and 5 s, shown as "1:02:05". 65000 ms
     * has no hours and is shown as "01:05". Hours are not zero-padded and are not capped at 24.
     */
    private String stringForTime(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds =  timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

}
