package com.ralleno.vimeo.vimeo.androidvimeoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.vimeo.R;
import com.ralleno.vimeo.databinding.MenuItemBinding;
import com.ralleno.vimeo.databinding.PlayerMenuBinding;
import com.ralleno.vimeo.databinding.ViewDefaultControlPanelBinding;
import com.ralleno.vimeo.databinding.ViewOnErrorLayoutBinding;
import com.ralleno.vimeo.databinding.ViewOnLoadingLayoutBinding;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners.VimeoPlayerErrorListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners.VimeoPlayerStateListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners.VimeoPlayerTextTrackListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.listeners.VimeoPlayerTimeListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.model.PlayerState;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.model.TextTrack;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.model.VimeoOptions;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole player: a {@link VimeoVideoView} at the options' aspect ratio, with the default control
 * panel over it (title, play/pause/replay, seek bar and time, fullscreen, a menu of text tracks)
 * and loading and error screens. Its listeners hear readiness, state, time, text-track changes and
 * errors.
 */
public class VimeoPlayerView extends FrameLayout implements VimeoVideoView.VideoViewCallback {

    /**
     * Ticker period: two updates per second while playing.
     */
    private static final int TIME_INTERVAL_MS = 500;

    /**
     * Final and built with its defaults, so aspect ratio, autoplay, loop, mute, title, menu and
     * fullscreen all follow those defaults.
     */
    private final VimeoOptions options = new VimeoOptions();
    private final VimeoVideoView videoView;
    private final ViewDefaultControlPanelBinding panel;
    private final ViewOnLoadingLayoutBinding loading;
    private final ViewOnErrorLayoutBinding error;
    /**
     * Main-looper handler, so the ticker and its view updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VimeoPlayerReadyListener> readyListeners = new ArrayList<>();
    private final List<VimeoPlayerStateListener> stateListeners = new ArrayList<>();
    private final List<VimeoPlayerTimeListener> timeListeners = new ArrayList<>();
    private final List<VimeoPlayerErrorListener> errorListeners = new ArrayList<>();
    private final List<VimeoPlayerTextTrackListener> textTrackListeners = new ArrayList<>();
    /**
     * Reschedules itself only while PLAYING; onPause, onEnded, showError and detach also remove
     * it, and onStart removes before posting, so at most one chain runs.
     */
    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            // Seconds as a float; the seek bar gets the whole part, e.g. 12 345 ms gives 12.345 s
            // and progress 12.
            float second = videoView.getCurrentPosition() / 1000f;
            panel.vimeoSeekBar.setProgress((int) second);
            panel.vimeoCurrentTimeTextView.setText(Utils.formatTime(second));
            for (VimeoPlayerTimeListener listener : timeListeners) listener.onCurrentSecond(second);
            if (playerState == PlayerState.PLAYING) handler.postDelayed(this, TIME_INTERVAL_MS);
        }
    };

    /**
     * UNKNOWN until prepared; showError reads it to tell a failed start from a later error.
     */
    private PlayerState playerState = PlayerState.UNKNOWN;
    /**
     * Null until prepared and reset by loadVideo, so selectTextTrack does nothing before the new
     * video is ready.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Parallel to textTrackIndexes: entry i is the track at player index textTrackIndexes[i].
     */
    private TextTrack[] textTracks = new TextTrack[0];
    private int[] textTrackIndexes = new int[0];

    public VimeoPlayerView(Context context) {
        this(context, null);
    }

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        videoView = new VimeoVideoView(context);
        // Added first, so the panel, loading and error layouts inflated after it draw on top of
        // the video.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        panel = ViewDefaultControlPanelBinding.inflate(inflater, this, true);
        loading = ViewOnLoadingLayoutBinding.inflate(inflater, this, true);
        error = ViewOnErrorLayoutBinding.inflate(inflater, this, true);
        // Both overlays stay hidden until loadVideo, buffering or an error shows them.
        loading.getRoot().setVisibility(GONE);
        error.getRoot().setVisibility(GONE);
        setBackgroundColor(options.backgroundColor);

        videoView.setVideoViewCallback(this);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(mp -> onEnded());
        // The what code becomes the error name and what/extra the message.
        videoView.setOnErrorListener((mp, what, extra) -> {
            showError(String.valueOf(what), "MediaPlayer error " + what + "/" + extra, "play");
            return true;
        });

        panel.vimeoPlayButton.setOnClickListener(v -> play());
        panel.vimeoPauseButton.setOnClickListener(v -> pause());
        // Rewinds to 0 before starting, so replay after the end plays from the beginning.
        panel.vimeoReplayButton.setOnClickListener(v -> {
            videoView.seekTo(0);
            play();
        });
        panel.vimeoFullscreenButton.setVisibility(options.fullscreenOption ? VISIBLE : GONE);
        panel.vimeoFullscreenButton.setOnClickListener(v -> videoView.setFullscreen(!videoView.isFullscreen()));
        panel.vimeoMenuButton.setVisibility(GONE);
        panel.vimeoMenuButton.setOnClickListener(this::showMenu);
        panel.vimeoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips changes set by the ticker, which would otherwise seek to where playback
                // already is.
                if (!fromUser) return;
                // Seek bar units are whole seconds (see onPrepared), so progress is turned into
                // milliseconds: progress 75 seeks to 75 000 ms.
                videoView.seekTo(progress * 1000);
                panel.vimeoCurrentTimeTextView.setText(Utils.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.vimeoTitleTextView.setVisibility(options.title ? VISIBLE : GONE);
        // Controls stay hidden until onPrepared shows them.
        panel.controlsRootView.setVisibility(GONE);
        setOnClickListener(v -> {
            // Before the first prepare there is nothing to control, so taps are ignored.
            if (playerState != PlayerState.UNKNOWN) {
                panel.controlsRootView.setVisibility(panel.controlsRootView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    /** Loads a video (a file link of the Vimeo API) under the given title. */
    public void loadVideo(Uri uri, String title) {
        // Back to the pre-prepare state, so taps, the menu and selectTextTrack wait for the new
        // video.
        playerState = PlayerState.UNKNOWN;
        mediaPlayer = null;
        panel.vimeoTitleTextView.setText(title);
        panel.vimeoThumbnailImageView.setVisibility(VISIBLE);
        panel.vimeoShadeView.setVisibility(VISIBLE);
        panel.controlsRootView.setVisibility(GONE);
        error.getRoot().setVisibility(GONE);
        loading.getRoot().setVisibility(VISIBLE);
        videoView.setVideoURI(uri);
        // Requests play right away; with autoPlay off the user starts it from the panel.
        if (options.autoPlay) play();
    }

    public void play() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void addReadyListener(VimeoPlayerReadyListener listener) {
        readyListeners.add(listener);
    }

    public void addStateListener(VimeoPlayerStateListener listener) {
        stateListeners.add(listener);
    }

    public void addTimeListener(VimeoPlayerTimeListener listener) {
        timeListeners.add(listener);
    }

    public void addErrorListener(VimeoPlayerErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addTextTrackListener(VimeoPlayerTextTrackListener listener) {
        textTrackListeners.add(listener);
    }

    /** Height follows the width at the options' aspect ratio unless the height is fixed. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when the height is not fixed and the width has a usable size. E.g. width 1080 at a
        // ratio of 16/9 gives (int) 607.5 = 607 px, made exact.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / options.aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // super measures the children with the exact height made above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        // Looping and mute are applied to each prepared player, so every new video gets them
        // again.
        mp.setLooping(options.loop);
        if (options.muted) mp.setVolume(0f, 0f);
        playerState = PlayerState.READY;
        loading.getRoot().setVisibility(GONE);
        panel.controlsRootView.setVisibility(VISIBLE);
        float duration = videoView.getDuration() / 1000f;
        // Max in whole seconds, truncated: a 90.8 s video gives 90, so the last fraction of a
        // second has no seek position of its own.
        panel.vimeoSeekBar.setMax((int) duration);
        readTextTracks(mp);
        // The menu button appears only with the option on and at least one text track.
        panel.vimeoMenuButton.setVisibility(options.menuOption && textTracks.length > 0 ? VISIBLE : GONE);
        // Uses the decoded height, e.g. 720 gives "720p"; a zero height falls back to the
        // configured quality.
        String quality = mp.getVideoHeight() > 0 ? mp.getVideoHeight() + "p" : options.quality;
        for (VimeoPlayerReadyListener listener : readyListeners) listener.onReady(quality, duration, textTracks);
    }

    private void readTextTracks(MediaPlayer mp) {
        List<TextTrack> tracks = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        MediaPlayer.TrackInfo[] info;
        // getTrackInfo can throw when the player is in the wrong state; that is read as no tracks.
        try {
            info = mp.getTrackInfo();
        } catch (RuntimeException e) {
            info = new MediaPlayer.TrackInfo[0];
        }
        for (int i = 0; info != null && i < info.length; i++) {
            int type = info[i].getTrackType();
            // Timed-text and subtitle tracks both count; the label is the language, and kind is
            // captions for every track.
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                String language = info[i].getLanguage();
                tracks.add(new TextTrack("captions", language, language));
                // Keeps the player's own index, which selectTrack needs. E.g. tracks video, audio,
                // text(en), text(es) give textTracks [en, es] and indexes [2, 3].
                indexes.add(i);
            }
        }
        textTracks = tracks.toArray(new TextTrack[0]);
        textTrackIndexes = new int[indexes.size()];
        for (int i = 0; i < textTrackIndexes.length; i++) textTrackIndexes[i] = indexes.get(i);
    }

    private void showMenu(View anchor) {
        PlayerMenuBinding menu = PlayerMenuBinding.inflate(LayoutInflater.from(getContext()));
        // Focusable, so the popup takes key input such as back.
        PopupWindow popup = new PopupWindow(menu.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> labels = new ArrayList<>();
        // Row 0 is the off entry; rows 1..n map to textTracks[0..n-1].
        labels.add(getContext().getString(R.string.vimeo_subtitles_off));
        for (TextTrack track : textTracks) labels.add(track.label);
        menu.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menu.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MenuItemBinding item = MenuItemBinding.bind(holder.itemView);
                item.menuTextView.setText(labels.get(position));
                holder.itemView.setOnClickListener(v -> {
                    // Row minus one, read at click time: row 0 gives -1 (off), row 2 gives track
                    // 1.
                    selectTextTrack(holder.getBindingAdapterPosition() - 1);
                    popup.dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return labels.size();
            }
        });
        popup.showAsDropDown(anchor);
    }

    /** Shows the text track at this index of the ready listeners' list, or none when negative. */
    private void selectTextTrack(int index) {
        // With no prepared player there is nothing to change, and listeners are not told.
        if (mediaPlayer == null) return;
        // Every text track is deselected first, so at most one shows; tracks that were not
        // selected throw and are skipped.
        for (int trackIndex : textTrackIndexes) {
            try {
                mediaPlayer.deselectTrack(trackIndex);
            } catch (RuntimeException ignored) {
                // Not the selected one.
            }
        }
        // A negative or out-of-range index means no track, and listeners then receive three nulls.
        TextTrack track = index >= 0 && index < textTracks.length ? textTracks[index] : null;
        if (track != null) mediaPlayer.selectTrack(textTrackIndexes[index]);
        for (VimeoPlayerTextTrackListener listener : textTrackListeners) {
            listener.onTextTrackChanged(track == null ? null : track.kind, track == null ? null : track.label, track == null ? null : track.language);
        }
    }

    private void onEnded() {
        playerState = PlayerState.ENDED;
        // Stops the ticker, so the seek bar stays at the last tick rather than jumping to the end.
        handler.removeCallbacks(timeTicker);
        panel.vimeoPlayButton.setVisibility(GONE);
        panel.vimeoPauseButton.setVisibility(GONE);
        panel.vimeoReplayButton.setVisibility(VISIBLE);
        panel.controlsRootView.setVisibility(VISIBLE);
        float duration = videoView.getDuration() / 1000f;
        for (VimeoPlayerStateListener listener : stateListeners) listener.onEnded(duration);
    }

    private void showError(String name, String message, String method) {
        handler.removeCallbacks(timeTicker);
        loading.getRoot().setVisibility(GONE);
        error.getRoot().setVisibility(VISIBLE);
        // Only an error before prepare counts as a failed init for ready listeners; later errors
        // reach only the error listeners.
        if (playerState == PlayerState.UNKNOWN) {
            for (VimeoPlayerReadyListener listener : readyListeners) listener.onInitFailed();
        }
        for (VimeoPlayerErrorListener listener : errorListeners) listener.onError(name, message, method);
    }

    @Override
    public void onStart(MediaPlayer mp) {
        playerState = PlayerState.PLAYING;
        panel.vimeoThumbnailImageView.setVisibility(GONE);
        panel.vimeoShadeView.setVisibility(GONE);
        panel.vimeoPlayButton.setVisibility(GONE);
        panel.vimeoReplayButton.setVisibility(GONE);
        panel.vimeoPauseButton.setVisibility(VISIBLE);
        // Removes any pending tick before posting, so repeated starts never run two chains.
        handler.removeCallbacks(timeTicker);
        handler.post(timeTicker);
        float duration = videoView.getDuration() / 1000f;
        for (VimeoPlayerStateListener listener : stateListeners) listener.onPlaying(duration);
    }

    @Override
    public void onPause(MediaPlayer mp) {
        playerState = PlayerState.PAUSED;
        handler.removeCallbacks(timeTicker);
        panel.vimeoPauseButton.setVisibility(GONE);
        panel.vimeoPlayButton.setVisibility(VISIBLE);
        // Reports where playback paused, in seconds.
        float seconds = videoView.getCurrentPosition() / 1000f;
        for (VimeoPlayerStateListener listener : stateListeners) listener.onPaused(seconds);
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        // Buffering reuses the loading overlay.
        loading.getRoot().setVisibility(VISIBLE);
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        loading.getRoot().setVisibility(GONE);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Null while the view has no layout params yet; then nothing changes.
        if (params != null) {
            // Full height in fullscreen; inline it goes back to wrap content, where onMeasure
            // derives the height from the aspect ratio.
            params.height = isFullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the ticker, so no tick touches the views after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
