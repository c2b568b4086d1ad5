/*
 * Plays a YouTube exercise video in full screen, loops it when it ends, and keeps the URL and the
 * last reported second. After recreation both values come from saved state, otherwise from the
 * launch intent, and they go to the presenter before the player is initialized. When the player is
 * ready, its reference is stored and the presenter is told, and the presenter then calls
 * showVideoView to load the video at its stored second. On back, the activity returns the URL and
 * the latest second to its caller.
 */
package com.obveria.workouts.presentation.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.presentation.ui.custom.BaseActivity;
import com.obveria.share.threading.MainThreadImpl;
import com.obveria.workouts.R;
import com.obveria.workouts.presentation.presenters.YoutubePresenter;
import com.obveria.workouts.presentation.presenters.impl.YoutubeExerciseImp;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Objects;

public class YoutubeExerciseActivity extends BaseActivity implements YoutubePresenter.View {

    private static final String TAG = YoutubeExerciseActivity.class.getSimpleName();

    /**
     * These keys serve the launch intent, the saved state bundle and the result intent alike.
     */
    public static final String VIDEO_EXERCISE_URL_INTENT_ARG = "ejercicio";
    public static final String VIDEO_CURRENT_SECS_INTENT_ARG = "segundos";

    private String videoUrl;

    /**
     * Updated on each reported second, so saved state and the result carry the latest position.
     */
    private float videoCurrentSeconds;

    private YoutubePresenter presenter;

    private YouTubePlayerView youTubePlayerView;

    /**
     * Stays null until onReady, and showVideoView and the end-of-video loop rely on it.
     */
    private YouTubePlayer initializedVideoPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        youTubePlayerView = findViewById(R.id.youtube_view);

        // Saved state takes precedence over the intent, so recreation resumes at the last reported
        // second rather than the launch position.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString(VIDEO_EXERCISE_URL_INTENT_ARG);
            videoCurrentSeconds = savedInstanceState.getFloat(VIDEO_CURRENT_SECS_INTENT_ARG);
        } else {
            // Throws NullPointerException if the activity was launched without extras. A missing
            // seconds key reads as 0.
            videoUrl = Objects.requireNonNull(getIntent().getExtras()).getString(VIDEO_EXERCISE_URL_INTENT_ARG);
            videoCurrentSeconds = getIntent().getExtras().getFloat(VIDEO_CURRENT_SECS_INTENT_ARG);
        }

        Log.d(TAG, "onCreate: VIDEO URL:" + videoUrl);
        Log.d(TAG, "onCreate: VIDEO SECS:" + videoCurrentSeconds);

        // Runs after both fields are read because the presenter's constructor receives them.
        createPresenterIfNecessary();

        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
                .autoplay(1)
                .fullscreen(1)
                .build();

        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                // The assignment stores the second in the field and passes the same value on.
                presenter.onSecondsChanged(videoCurrentSeconds = second);
            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                initializedVideoPlayer = youTubePlayer;
                presenter.onYoutubePlayerIsReady();
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                // Loop the video from the start when it ends
                if(state == PlayerConstants.PlayerState.ENDED) {
                    initializedVideoPlayer.seekTo(0);
                    initializedVideoPlayer.play();
                }
            }
        },true, iFramePlayerOptions);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(VIDEO_EXERCISE_URL_INTENT_ARG, videoUrl);
        outState.putFloat(VIDEO_CURRENT_SECS_INTENT_ARG, videoCurrentSeconds);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showVideoView() {
        initializedVideoPlayer.loadVideo(presenter.getVideoUrl(), presenter.getCurrentSeconds());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    private void createPresenterIfNecessary() {
        if (presenter == null) {
            presenter = new YoutubeExerciseImp(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    videoCurrentSeconds,
                    videoUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Orientation is set to portrait before the result is set and the activity finishes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent returnIntent = new Intent();
        // The caller receives the same keys it launched with, so it can resume from this second.
        returnIntent.putExtra(VIDEO_CURRENT_SECS_INTENT_ARG, videoCurrentSeconds);
        returnIntent.putExtra(VIDEO_EXERCISE_URL_INTENT_ARG, videoUrl);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player view when the activity is destroyed.
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
    }
}
