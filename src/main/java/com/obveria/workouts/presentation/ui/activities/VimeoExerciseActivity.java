/*
 * Plays an exercise video inside a Vimeo video view and acts as the passive view of a presenter
 * that holds the playback logic. Taps on the play/pause button and drags on the seekbar go to the
 * presenter, as do back presses, lifecycle events, fullscreen changes and the measured width of
 * the video frame. The presenter answers through the view methods, which load a URI, seek, pause
 * or start, resize the frame, show or hide the text-and-image overlay, and refresh the time labels
 * and seekbar. The presenter has to exist before any listener or posted task that calls it is set
 * up.
 */
package com.obveria.workouts.presentation.ui.activities;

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

import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.presentation.presenters.VimeoPresenter;
import com.obveria.workouts.presentation.presenters.impl.VimeoExerciseImp;
import com.squareup.picasso.Picasso;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoMediaController;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView;

import java.util.Formatter;
import java.util.Locale;

/**
 * Also registered as the video view's callback, so it receives fullscreen scale changes and player
 * state events.
 */
public class VimeoExerciseActivity extends BaseActivity implements VimeoPresenter.View, VimeoVideoView.VideoViewCallback {

    public static final String VIDEO_EXERCISE_URL_INTENT_ARG = "video_url";
    /**
     * Same key value as the seconds key in YoutubeExerciseActivity.
     */
    public static final String VIDEO_CURRENT_SECS_INTENT_ARG = "segundos";

    private VimeoPresenter presenter;

    private View mVideoLayout;
    private VimeoVideoView mVideoView;
    private VimeoMediaController mMediaController;

    private TextView tvVideoText;
    private ImageView ivPhotoVideo;
    private ImageButton turnButton;
    private LinearLayout lnControls;
    private TextView tvDuration;
    private TextView hasPlayed;
    private SeekBar seekbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_exercise);
        // Created first because configureUI installs listeners and a posted task, and all of them
        // call the presenter.
        createPresenterIfNecessary();
        initViews();
        configureUI();
    }

    private void initViews() {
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
    }

    /**
     * The null check keeps one presenter per activity instance. The presenter receives this
     * activity as its view, plus the shared executor and the main-thread handle.
     */
    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new VimeoExerciseImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this);
        }
    }

    private void configureUI() {
        switchTitleBar(false);
        // The controller is attached here and again in loadVideo before each new URI.
        mVideoView.setMediaController(mMediaController);
        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);
        mVideoView.setOnCompletionListener(mediaPlayer -> {

        });
        turnButton.setOnClickListener(view -> {
            presenter.onTurnButtonClicked();
        });

        // Tints the seekbar's indeterminate drawable white, with the color fetched through
        // ContextCompat.
        seekbar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(VimeoExerciseActivity.this, R.color.white)));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                // Only drags by the user reach the presenter. Progress set from
                // updateStreamSeekbar reports fromUser as false, so it does not echo back.
                if (fromUser) {
                    presenter.onUserProgressChanged(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The start and the stop of a drag both report the bar's current progress, so the
                // presenter can bracket a seek.
                presenter.onStartTrackingTouch(seekBar.getProgress());
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.onStopTrackingTouch(seekBar.getProgress());
            }
        });
    }

    /**
     * Does nothing when the theme supplies no action bar.
     */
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

    private void setVideoAreaSize() {
        // Posting waits until the layout has been measured, because getWidth returns 0 when read
        // earlier.
        mVideoLayout.post(() -> {
            presenter.onVideoAreaSize(mVideoLayout.getWidth());
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own playback state into the same bundle, after the framework's
        // entries.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the position in milliseconds only while the video is playing. A paused or missing
        // view sends -1 instead, so a video paused at 42000 ms still reports -1.
        presenter.onPauseVideo(mVideoView != null && mVideoView.isPlaying() ? mVideoView.getCurrentPosition() : -1);
    }

    @Override
    public void onBackPressed() {
        // The framework default is not called here. The presenter decides, and it calls goBack
        // when the screen should close.
        presenter.onBackPressed();
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        presenter.onScaleChange(isFullscreen);
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    @Override
    public void showOrHideCastButton(boolean hide) {

    }

    @Override
    public void loadVideo(Uri uri) {
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    @Override
    public void seekTo(int position) {
        mVideoView.seekTo(position);
    }

    @Override
    public int getVideoPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public void showVideAreaSize(int width) {
        ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayoutParams.height = width;
        mVideoLayout.setLayoutParams(videoLayoutParams);
    }

    @Override
    public void goBackFullScreen() {
        mVideoView.setFullscreen(false);
    }

    @Override
    public void showVideoScale(int width, boolean isFullscreen) {
        ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (!isFullscreen) {
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            videoLayoutParams.height = width;
        }
        mVideoLayout.setLayoutParams(videoLayoutParams);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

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
    public void changeFullBackgroundTextPlayer(Uri uri) {
        Picasso.get().load(uri).fit().into(ivPhotoVideo);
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
    public void updatePausePlay(boolean visible) {
        if (visible) {
            turnButton.setImageResource(R.drawable.stop_btn);
        } else {
            turnButton.setImageResource(R.drawable.player_player_btn);
        }
    }

    @Override
    public void updateStreamDuration(long duration) {
        // The duration is treated as milliseconds and narrowed to int before formatting.
        tvDuration.setText(stringForTime((int)duration));
    }

    @Override
    public void updateStream(long duration) {
        hasPlayed.setText(stringForTime((int)duration));
    }

    @Override
    public void updateStreamSeekbar(int progress) {
        // Goes through setProgress, which calls onProgressChanged with fromUser false.
        seekbar.setProgress(progress);
    }

    @Override
    public void updateStreamMaxSeekbar(int max) {
        seekbar.setMax(max);
    }

    @Override
    public void goBack() {
        // Runs the framework back behavior directly, skipping the override above that would route
        // back into the presenter.
        super.onBackPressed();
    }

    /**
     * Formats milliseconds as elapsed time. 65000 becomes 65 s and "01:05", and 3725000 becomes 1
     * hour, 2 minutes and 5 seconds, shown as "1:02:05". Sub-second remainders are dropped, and
     * hours appear only when nonzero, without zero-padding.
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        // A new builder on each call keeps earlier results from piling up in the output.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
