package com.ralleno.vimeo.vimeo.androidvimeoplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.ralleno.vimeo.R;
import com.ralleno.vimeo.databinding.ViewPlayerControllerBinding;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.utils.Utils;

/**
 * The controller bar over a {@link VimeoVideoView}: play/pause, elapsed and total time, a seek
 * bar, the fullscreen switch, and in fullscreen a title bar with back and (optionally) the Cast
 * button. It hides itself a few seconds after it is shown while the video plays.
 */
public class VimeoMediaController extends FrameLayout {

    /** How long the bar stays up while the video plays. */
    static final int SHOW_TIMEOUT_MS = 3000;
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private static final int SEEK_MAX = 1000;

    private final ViewPlayerControllerBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (mShowing && mPlayer != null && mPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private VimeoVideoView mPlayer;
    private boolean mShowing;
    private boolean mDragging;
    private boolean mIsFullScreen;
    private boolean mCastButtonEnabled;

    public VimeoMediaController(Context context) {
        this(context, null);
    }

    public VimeoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewPlayerControllerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.turnButton.setOnClickListener(v -> togglePlay());
        binding.centerPlayBtn.setOnClickListener(v -> {
            binding.centerPlayBtn.setVisibility(GONE);
            togglePlay();
        });
        binding.scaleButton.setOnClickListener(v -> {
            if (mPlayer != null) mPlayer.setFullscreen(!mIsFullScreen);
        });
        binding.backBtn.setOnClickListener(v -> {
            if (mIsFullScreen && mPlayer != null) mPlayer.setFullscreen(false);
        });
        binding.seekbar.setMax(SEEK_MAX);
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || mPlayer == null) return;
                int position = (int) ((long) mPlayer.getDuration() * progress / SEEK_MAX);
                mPlayer.seekTo(position);
                binding.hasPlayed.setText(Utils.formatTime(position / 1000f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                show();
            }
        });
        hide();
    }

    void setMediaPlayer(VimeoVideoView player) {
        mPlayer = player;
        updatePausePlay();
    }

    /** Shows or hides the Cast button of the title bar (wired to the Cast framework when shown). */
    public void configureCastButton(boolean visible) {
        mCastButtonEnabled = visible;
        if (visible) {
            try {
                CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), binding.mediaRouteButton);
            } catch (RuntimeException e) {
                // No Cast framework on this device: there is nothing to cast to.
                mCastButtonEnabled = false;
            }
        }
        binding.mediaRouteButton.setVisibility(mCastButtonEnabled ? VISIBLE : GONE);
    }

    /** Fullscreen shows the title bar (back, title, Cast); inline hides it. */
    public void setmIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        binding.titlePart.setVisibility(isFullScreen && mShowing ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the bar; while the video plays it hides again after SHOW_TIMEOUT_MS. */
    public void show() {
        mShowing = true;
        binding.controlLayout.setVisibility(VISIBLE);
        binding.titlePart.setVisibility(mIsFullScreen ? VISIBLE : GONE);
        updatePausePlay();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        handler.removeCallbacks(hideRunnable);
        if (mPlayer != null && mPlayer.isPlaying() && !mDragging) {
            handler.postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
        }
    }

    public void hide() {
        mShowing = false;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        binding.controlLayout.setVisibility(GONE);
        binding.titlePart.setVisibility(GONE);
    }

    void toggleDisplay() {
        if (mShowing) hide();
        else show();
    }

    void showLoading() {
        binding.errorLayout.setVisibility(GONE);
        binding.centerPlayBtn.setVisibility(GONE);
        binding.loadingLayout.setVisibility(VISIBLE);
    }

    void hideLoading() {
        binding.loadingLayout.setVisibility(GONE);
    }

    void showError() {
        hide();
        binding.loadingLayout.setVisibility(GONE);
        binding.errorLayout.setVisibility(VISIBLE);
    }

    /** At the end the big play button offers to watch again. */
    void showComplete() {
        binding.centerPlayBtn.setVisibility(VISIBLE);
        show();
    }

    void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        binding.turnButton.setImageResource(playing ? R.drawable.stop_btn : R.drawable.baseline_play_arrow_24);
    }

    private void togglePlay() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        show();
    }

    /** Puts the player's position on the seek bar and the time labels; returns the position (ms). */
    int setProgress() {
        if (mPlayer == null || mDragging) return 0;
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            binding.seekbar.setProgress((int) ((long) SEEK_MAX * position / duration));
            binding.duration.setText(Utils.formatTime(duration / 1000f));
        }
        binding.seekbar.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_MAX / 100);
        binding.hasPlayed.setText(Utils.formatTime(position / 1000f));
        return position;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
