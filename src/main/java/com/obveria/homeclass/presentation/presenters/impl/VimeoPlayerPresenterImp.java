/*
 * Plays one video on a single-video screen, either locally or on a Cast receiver. The constructor
 * reads the video from the intent and, when the Cast API is available, wires up the session
 * listener, context, manager and current session. On its first call, resume asks VimeoExtractor
 * for streams and loads either the chosen stream or a file link into the view; that URL is also
 * what buildMediaInfo sends to the receiver. When a Cast session connects, the listener loads the
 * remote media at the local position and pauses local playback. The remote progress listener then
 * keeps mSeekPosition and endStream current, and those two values survive recreation through the
 * saved-state bundle.
 */
package com.obveria.homeclass.presentation.presenters.impl;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ralleno.vimeo.vimeo.androidvimeoplayer.utils.Utils;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.OnVimeoExtractionListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoExtractor;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralleno.coredata.data.models.VimeoFiles;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.homeclass.presentation.presenters.VimeoPlayerPresenter;
import com.obveria.homeclass.presentation.ui.activities.VimeoPlayerActivity;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;

import java.util.Objects;

public class VimeoPlayerPresenterImp extends AbstractPresenter implements VimeoPlayerPresenter {

    /**
     * Set to null by destroy, which is why the async extraction, progress and status callbacks
     * check it before use.
     */
    private VimeoPlayerActivity view;
    /**
     * Guards the extraction in resume so it runs once per presenter, even across repeated resumes.
     */
    private boolean isVideoLoad = false;
    /**
     * Last known playback position, written by onPauseVideo and by the remote progress listener,
     * restored from the bundle, and used to seek after a load or after casting ends.
     */
    private int mSeekPosition;
    /**
     * Remote stream duration in milliseconds; it stays 0 until the progress listener reports a
     * positive duration or a saved value is restored.
     */
    private int endStream;
    private SessionManager mSessionManager;
    /**
     * Only created by setupCastListener, so it is null when the Cast API is unavailable.
     */
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastSession mCastSession;
    private CastContext mCastContext;
    private VimeoVideo vimeoVideo;
    private String videoUrl;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean mIssUserSeeking;
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String STREAM_DURATION = "STREAM_DURATION";
    /**
     * Set by onScaleChange; onBackPressed uses it to leave fullscreen instead of closing the
     * screen.
     */
    private boolean isFullscreen;
    /**
     * Height computed by onVideoAreaSize, reused by onScaleChange when the scale toggles.
     */
    private int cachedHeight;
    /**
     * Kept so the previous callback can be unregistered before a new one is registered; otherwise
     * each remote load would add another status callback.
     */
    private RemoteMediaClient.Callback mRemoteMediaCallback;
    /**
     * Kept for the same reason as the callback: configureRemoteProgress removes the old listener
     * before adding a new one.
     */
    private RemoteMediaClient.ProgressListener mProgressListener;

    public VimeoPlayerPresenterImp(Executor executor, MainThread mainThread,VimeoPlayerActivity view) {
        super(executor, mainThread);
        this.view = view;
        // Objects.requireNonNull throws a NullPointerException when the intent has no extras, and
        // the "video" extra must be a VimeoVideo.
        this.vimeoVideo = (VimeoVideo) Objects.requireNonNull(this.view.getIntent().getExtras()).getSerializable("video");
        firebaseAnalytics = FirebaseAnalytics.getInstance(view);
        // Without the Cast API, mSessionManager and mCastSession stay null; every later Cast call
        // is guarded by a null check or by this same availability test.
        if(Utils.isCastApiAvailable(view)) {
            setupCastListener();
            mCastContext = CastContext.getSharedInstance(this.view);
            mSessionManager = mCastContext.getSessionManager();
            mCastSession = mSessionManager.getCurrentCastSession();
        }

    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        if (Utils.isCastApiAvailable(view)) {
            // The session is fetched again because onPauseVideo drops it, and the listener is
            // re-added because onPauseVideo removes it.
            mCastSession = mSessionManager.getCurrentCastSession();
            mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
            // When a receiver is already playing or paused, the saved duration restores the remote
            // controls. The seekbar gets seconds, so 90000 ms becomes a maximum of 90.
            if (isRemotePlaying() || isRemotePaused()) {
                view.updateStreamDuration(endStream);
                view.updateStreamMaxSeekbar(endStream/1000);
                view.updatePausePlay(isRemotePlaying());
                configureRemoteProgress();
                showCast();
            }
        }
        if(!isVideoLoad){
            isVideoLoad = true;
            // The identifier is the video URI with "/videos/" removed, so "/videos/12345" becomes
            // "12345".
            VimeoExtractor.getInstance().fetchVideoWithIdentifier(vimeoVideo.getUri().replace("/videos/",""), null, new OnVimeoExtractionListener() {
                @Override
                public void onSuccess(com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoVideo video) {
                    final VimeoPlayerActivity activity = view;
                    if (activity == null) {
                        return;
                    }
                    // The last stream entry is the one played
                    String key = null;
                    // After the loop, key holds the last key in the map's iteration order, or
                    // stays null when the map is empty, which selects the file fallback below.
                    for (String s : video.getStreams().keySet()) {
                        key = s;
                    }
                    String streamUrl = video.getStreams().get(key);
                    if (key != null) {
                        // View calls are posted to the UI thread, and the view is checked again
                        // there because destroy may have cleared it in the meantime.
                        activity.runOnUiThread(() -> {
                            if (view == null) {
                                return;
                            }
                            videoUrl = streamUrl;
                            Uri videoUri = Uri.parse(streamUrl);
                            view.loadVideo(videoUri);
                            // A positive saved position means playback resumes where it was; 0
                            // starts from the beginning.
                            if (mSeekPosition > 0) {
                                view.seekTo(mSeekPosition);
                            }
                        });
                    } else if (!vimeoVideo.getFiles().isEmpty()) {
                        String fileLink = "";
                        for (VimeoFiles file : vimeoVideo.getFiles()){
                            if (file.getHeight() > 0) {
                                fileLink = file.getLink();
                            }
                        }
                        videoUrl = fileLink;
                        activity.runOnUiThread(() -> {
                            if (view == null) {
                                return;
                            }
                            Uri videoUri = Uri.parse(videoUrl);
                            view.loadVideo(videoUri);
                            if (mSeekPosition > 0) {
                                view.seekTo(mSeekPosition);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The failure is only logged; isVideoLoad stays true, so later resumes do not
                    // retry the extraction.
                    Log.e(getClass().getSimpleName(), "error", t);
                }
            });
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // The Cast session is stopped before the view reference is dropped.
        stopCast();
        this.view = null;
    }

    @Override
    public void onCastButtonClicked() {
        // With an active remote client, the button ends casting and continues local playback from
        // the last remote position.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            stopCast();
            view.seekTo(mSeekPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(int progress) {
        mIssUserSeeking = true;
    }

    @Override
    public void onUserProgressChanged(int progress) {

    }

    @Override
    public void onStopTrackingTouch(int progress) {

        mIssUserSeeking = false;
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            // The seekbar works in seconds and the receiver in milliseconds, so progress 61 seeks
            // to 61000.
            mCastSession.getRemoteMediaClient().seek(new MediaSeekOptions.Builder().setPosition(progress * 1000).build());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Together with onRestoreInstanceState, keeps the position and remote duration across
        // activity recreation; resume then uses them to seek and to rebuild the remote seekbar.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
        outState.putInt(STREAM_DURATION, endStream);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        endStream = savedInstanceState.getInt(STREAM_DURATION);
    }

    @Override
    public void onPauseVideo(int currentPosition) {
        // Stops listening to session changes and forgets the session while paused; resume fetches
        // both again.
        if (mSessionManager != null) {
            mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            mCastSession = null;
        }
        // A currentPosition of -1 skips saving a position and pausing the view.
        if(currentPosition != -1){
            mSeekPosition = currentPosition ;
            view.pause();
        }
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        // The cached height from onVideoAreaSize is passed with the inverted fullscreen flag.
        view.showVideoScale(cachedHeight,!isFullscreen);
    }

    @Override
    public void onVideoAreaSize(int widthAreaSize) {
        int height;
        int width;

        // 16:9 aspect ratio
        width = widthAreaSize;
        // 405/720 equals 9/16, so a width of 1080 gives 607.5, truncated to 607.
        height = (int) (width*405f/720f);
        cachedHeight = (int) (width*405f/720f);
        view.showVideAreaSize(height);
    }

    @Override
    public void onTurnButtonClicked() {
        // The play/pause button is updated right away; the status callback set in loadRemoteMedia
        // corrects it when the receiver reports its state.
        if (isRemotePlaying()) {
            pauseRemote();
            view.updatePausePlay(false);
        } else {
            view.updatePausePlay(true);
            playRemote();
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; otherwise the screen closes and any Cast
        // session is stopped.
        if (isFullscreen) {
            view.goBackFullScreen();
        } else {
            view.goBack();
            stopCast();
        }
    }

    private void setupCastListener() {
        // Started and resumed sessions are treated as connected; ended, start-failed and
        // resume-failed sessions as disconnected; the other events are ignored.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            private void onApplicationConnected(CastSession castSession) {
                // The session is stored first because configureRemoteProgress and loadRemoteMedia
                // both read mCastSession. Local playback is paused only after the remote load
                // request is sent.
                mCastSession = castSession;
                configureRemoteProgress();
                loadRemoteMedia(view.getVideoPosition(), true);
                view.pause();
                showCast();
            }

            private void onApplicationDisconnected(CastSession session) {
                // Local playback restarts, and it jumps to the last remote position only while the
                // session still has a remote client.
                if(session != null) {
                    view.hideFullTextPlayer();
                    view.start();
                    if(session.getRemoteMediaClient()!=null){
                        view.seekTo(mSeekPosition);
                    }
                }
            }
        };
    }

    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (mCastSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // The receiver starts at the given position, playing at once when autoPlay is true.
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaInfo())
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
        if (mRemoteMediaCallback != null) {
            remoteMediaClient.unregisterCallback(mRemoteMediaCallback);
        }
        // The callback mirrors the receiver's playing state onto the play/pause button.
        mRemoteMediaCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                if (view != null) {
                    view.updatePausePlay(remoteMediaClient.isPlaying());
                }
            }
        };
        remoteMediaClient.registerCallback(mRemoteMediaCallback);
    }

    private void configureRemoteProgress() {
        if(mCastSession!=null&&mCastSession.getRemoteMediaClient()!=null) {
            if (mProgressListener != null) {
                mCastSession.getRemoteMediaClient().removeProgressListener(mProgressListener);
            }
            // Duration and position are pushed to the view only when positive and changed, so
            // repeated ticks with the same values do not redraw.
            mProgressListener = (progressMs, durationMs) -> {
                if (view == null) {
                    return;
                }
                if (durationMs > 0 && durationMs != endStream) {
                    endStream = (int) durationMs;
                    view.updateStreamDuration(durationMs);
                    view.updateStreamMaxSeekbar((int) (durationMs / 1000));
                }
                if (progressMs > 0 && progressMs != mSeekPosition) {
                    // mSeekPosition is stored in milliseconds, like endStream above. The seekbar
                    // gets whole seconds: 61500 ms becomes 61.
                    mSeekPosition = (int) progressMs;
                    view.updateStream(progressMs);
                    view.updateStreamSeekbar((int) (progressMs / 1000));
                }
            };
            // The receiver reports progress about every 1000 ms.
            mCastSession.getRemoteMediaClient().addProgressListener(mProgressListener, 1000);
        }
    }

    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, vimeoVideo.getName());
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "");
        String picture = "";
        if (vimeoVideo.getPicture() != null && vimeoVideo.getPicture().getSizes() != null && !vimeoVideo.getPicture().getSizes().isEmpty()) {
            // The last entry in the picture sizes list is used as the artwork; without sizes, the
            // image URI is built from an empty link.
            picture = vimeoVideo.getPicture().getSizes().get(vimeoVideo.getPicture().getSizes().size() -1).getLink();
        }
        movieMetadata.addImage(new WebImage(Uri.parse(picture)));
        // Uses videoUrl, which is only set once extraction has produced a stream or file link. The
        // content type is fixed to MP4 and the stream type to buffered.
        return new MediaInfo.Builder(videoUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build();
    }

    private void stopCast() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            // Remote playback is stopped first; passing true to endCurrentSession also stops
            // casting on the receiver.
            mCastSession.getRemoteMediaClient().stop();
            if(mSessionManager!=null){
                mSessionManager.endCurrentSession(true);
            }

        }
    }

    private void showCast() {
        view.showFullTextPlayer();
        String picture = "";

        if (vimeoVideo.getPicture() != null && vimeoVideo.getPicture().getSizes() != null && !vimeoVideo.getPicture().getSizes().isEmpty()) {
            // Picks the same last-listed picture as buildMediaInfo for the full-screen cast
            // background.
            picture = vimeoVideo.getPicture().getSizes().get(vimeoVideo.getPicture().getSizes().size() -1).getLink();
        }
        view.changeFullBackgroundTextPlayer(Uri.parse(picture));
    }

    public boolean isRemotePlaying() {
        return mCastSession != null && mCastSession.getRemoteMediaClient() != null && mCastSession.getRemoteMediaClient().isPlaying();
    }

    public boolean isRemotePaused() {
        return mCastSession != null && mCastSession.getRemoteMediaClient() != null && mCastSession.getRemoteMediaClient().isPaused();
    }

    public void playRemote() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().play();
        }
    }

    public void pauseRemote() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().pause();
        }
    }
}
