/*
 * Plays a looping preview video of one workout exercise. The exercise comes from the view at
 * construction, and on each resume it is passed back to the view with its cues, which the
 * repository resolves. playVideo builds an ExoPlayer that reads a bundled asset video chosen by
 * the exercise's EvoCod and renders it into the given SurfaceView. When the video size is known,
 * the surface is resized for the current orientation and view.showUI is called. The presenter owns
 * the player, and both onBackPressed and destroy stop and release it.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.repository.WorkoutExercisePreviewRepository;
import com.obveria.workouts.presentation.presenters.WorkoutExercisePreviewPresenter;

public class WorkoutExercisePreviewPresenterImp extends AbstractPresenter implements WorkoutExercisePreviewPresenter {

    private final static String TAG = WorkoutExercisePreviewPresenterImp.class.getSimpleName();
    private WorkoutExercisePreviewRepository workoutExercisePreviewRepository;
    private WorkoutExercisePreviewPresenter.View view;
    private WorkoutExercise workoutExercise;
    private SimpleExoPlayer player;
    private int mContLoops;

    public WorkoutExercisePreviewPresenterImp(Executor executor,
                                              MainThread mainThread,
                                              WorkoutExercisePreviewPresenter.View view,
                                              WorkoutExercisePreviewRepository workoutExercisePreviewRepository) {
        super(executor, mainThread);
        this.view=view;
        this.workoutExercisePreviewRepository=workoutExercisePreviewRepository;
        // The exercise is read once, here, so the view must already hold it when the presenter is
        // built.
        this.workoutExercise = view.getWorkoutExercise();
        this.mContLoops = 0;

    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        this.view.openWorkoutExercise(
                this.workoutExercise,
                this.workoutExercisePreviewRepository.getWorkoutCues(this.workoutExercise.getCues()));
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        // Dropping the view after releasing the player means no later call can reach a destroyed
        // screen through this presenter.
        this.view = null;
    }

    @Override
    public void onFinish() {
        this.onBackPressed();
    }

    @Override
    public void playVideo(SurfaceHolder holder, SurfaceView mSurface) {
        try {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            player = new SimpleExoPlayer.Builder(view.getContext(), new DefaultRenderersFactory(view.getContext())).build();
            String path = "file:///android_asset/" + String.format("videos/%s.mp4", workoutExercise.getEvoCod());
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(view.getContext(), Util.getUserAgent(view.getContext(), "com.obveria.workouts"), new DefaultBandwidthMeter.Builder(view.getContext()).build());
            ProgressiveMediaSource progressiveMediaSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(path));
            // Looping means playback never ends on its own. The player is stopped and released
            // in onBackPressed or destroy.
            LoopingMediaSource loopingSource = new LoopingMediaSource(progressiveMediaSource);
            player.prepare(loopingSource);
            player.setVideoSurfaceView(mSurface);
            // Playback starts as soon as enough data is buffered, with no separate play call.
            player.setPlayWhenReady(true);
            player.addListener(new Player.Listener() {
                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    int videoHeight = videoSize.height;
                    int videoWidth = videoSize.width;

                    DisplayMetrics metrics = new DisplayMetrics();
                    view.getWindowActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;

                    if (view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape the buffer takes the screen width, and its height follows
                        // the video's aspect ratio. A 1920x1080 video on a 2340-pixel-wide screen
                        // gives a height of 1316.
                        mSurface.getHolder().setFixedSize(screenWidth, (int) (((float) videoHeight / (float) videoWidth) * screenWidth));
                    } else {
                        // Scale the video to fill the screen height and shift it horizontally by the exercise's alignment
                        int h = (int) (screenWidth / (((float) videoHeight / (float) videoWidth)));
                        // h is the width the video would need at the new scale. With a
                        // 1080-pixel-wide screen and a 1920x1080 video, h is 1920 and diff is 420,
                        // the overflow on each side.
                        int diff = (h - screenWidth) / 2;
                        // With vidAlign 0 the overflow is split evenly (-420 on each side). With
                        // vidAlign 0.5, x is 210, giving margins of -210 on the left and -630 on
                        // the right, which shifts the video.
                        int x = (int) (diff * workoutExercise.getVidAlign());
                        // The surface's parent must be a LinearLayout, or this cast throws inside
                        // the listener, outside the surrounding try.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSurface.getLayoutParams();
                        params.setMargins((diff * -1) + x, 0, ((diff + x) * -1), 0);
                        mSurface.setLayoutParams(params);
                        mSurface.getHolder().setFixedSize(h, screenWidth);
                        mSurface.requestLayout();
                    }

                    view.showUI();
            }
                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    Player.Listener.super.onSurfaceSizeChanged(width, height);
                }
            });

        } catch (Exception e) {
            // A setup failure is only logged, together with the name of the method at the top of
            // the stack, so the UI stays hidden and nothing plays.
            Log.e(TAG, String.format("%s: %s", e.getStackTrace()[0].getMethodName(), e.getMessage()));
        }
    }


    @Override
    public void onBackPressed() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        // onBack is called whether or not a player was ever created.
        this.view.onBack();
    }

}
