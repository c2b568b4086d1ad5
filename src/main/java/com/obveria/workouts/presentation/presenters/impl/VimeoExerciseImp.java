/*
 * Plays an exercise video fetched from Vimeo in the activity and hands playback to a Google Cast
 * receiver when a session connects. The constructor reads the "video_url" extra and looks up the
 * Cast session manager. resume() re-registers the session listener and, on its first call only,
 * starts the extraction whose success picks a stream URL and loads it into the view. A session
 * that starts or resumes gets the remote media loaded at the local position while local playback
 * pauses; a session that ends hands playback back to the view at the last remote position.
 * mSeekPosition and endStream, both in milliseconds, are shared by the progress listener, the seek
 * handlers and the saved-state bundle, and onPauseVideo undoes the listener registration that
 * resume() makes.
 */
package com.obveria.workouts.presentation.presenters.impl;

import android.net.Uri;
import android.os.Bundle;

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
import com.obveria.api.domain.repository.PropertiesRepository;
import com.obveria.api.domain.repository.impl.PropertiesRepositoryImp;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.presentation.presenters.VimeoPresenter;
import com.obveria.workouts.presentation.ui.activities.VimeoExerciseActivity;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.OnVimeoExtractionListener;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoExtractor;
import com.ralleno.vimeo.vimeo.androidvimeoplayer.vimeoextractor.VimeoVideo;

import java.util.Iterator;

/**
 * The Cast callbacks check view for null because they can still fire after destroy() has cleared
 * it.
 */
public class    VimeoExerciseImp extends AbstractPresenter implements  VimeoPresenter {


    /**
     * Set in the constructor and cleared by destroy(); most methods dereference it without a
     * check.
     */
    private VimeoExerciseActivity view;

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String STREAM_DURATION = "STREAM_DURATION";
    private String videoUrl;
    /**
     * Chosen stream URL, also sent to the receiver as the media content; it stays null until
     * extraction succeeds, and loadRemoteMedia does nothing while it is null.
     */
    private String hdStreamuRL;
    private VimeoVideo video;
    /**
     * Set before the request is made, so only the first resume() extracts, even when that
     * extraction fails.
     */
    private boolean isVideoLoad = false;
    private PropertiesRepository propertiesRepository;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private SessionManager mSessionManager;
    /**
     * Last known playback position in milliseconds, from the remote progress listener,
     * onPauseVideo or restored state.
     */
    private int mSeekPosition;
    /**
     * Remote stream duration in milliseconds; the seekbar maximum is this divided by 1000.
     */
    private int endStream;
    private boolean mIssUserSeeking;
    private boolean isFullscreen;
    /**
     * Height computed by onVideoAreaSize; zero until that has been called.
     */
    private int cachedHeight;
    /**
     * Kept so the previous callback and listener can be removed before new ones are registered,
     * leaving one of each on the client.
     */
    private RemoteMediaClient.Callback mRemoteCallback;
    private RemoteMediaClient.ProgressListener mProgressListener;

    public VimeoExerciseImp(Executor executor, MainThread mainThread, VimeoExerciseActivity view) {
        super(executor, mainThread);
        this.view = view;

        //We load video from url
        videoUrl = view.getIntent().getExtras().getString("video_url");
        propertiesRepository = new PropertiesRepositoryImp(view);

        // If the Cast context cannot be obtained, the exception is only printed and
        // mSessionManager stays null; onPauseVideo and stopCast check for that, and resume() has
        // its own try.
        try {
            // Built before the context lookup so the listener exists even when that lookup fails.
            setupCastListener();
            mCastContext = CastContext.getSharedInstance(this.view);
            mSessionManager = mCastContext.getSessionManager();
            mCastSession = mSessionManager.getCurrentCastSession();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setupCastListener() {
        // Maps session events onto two handlers: started or resumed counts as connected, while
        // ended, start failed and resume failed count as disconnected; transitional events are
        // ignored.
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
                // Stored first because configureRemoteProgress and loadRemoteMedia both read
                // mCastSession; loadRemoteMedia returns early if extraction has not finished yet.
                mCastSession = castSession;
                configureRemoteProgress();
                loadRemoteMedia(view.getVideoPosition(), true);
                //We pause the local video and we show the remote viewer
                view.pause();
                showCast();

            }

            private void onApplicationDisconnected(CastSession castSession) {
                // Local playback restarts, and it seeks only when the ending session still has a
                // remote client.
                if (castSession != null) {
                    view.hideFullTextPlayer();
                    view.start();
                    if (castSession.getRemoteMediaClient() != null) {
                        // mSeekPosition holds the last remote position in milliseconds, so local
                        // playback continues where the receiver stopped.
                        view.seekTo(mSeekPosition);
                    }
                }
            }
        };
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
        try {
            // Fetched again because onPauseVideo sets mCastSession to null and the session may
            // have changed while the screen was paused.
            mCastSession = mSessionManager.getCurrentCastSession();
            mSessionManager.addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // When a receiver is already playing or paused, for example after the activity was
        // recreated, the cast UI is rebuilt from the restored duration: 125000 ms gives a seekbar
        // maximum of 125.
        if (isRemotePlaying() || isRemotePaused()) {
            view.updateStreamDuration(endStream);
            view.updateStreamMaxSeekbar(endStream / 1000);
            view.updatePausePlay(isRemotePlaying());
            configureRemoteProgress();
            showCast();
        }

        if (!isVideoLoad) {
            isVideoLoad = true;
            // The access token is read from the properties repository under "vimeoDefaultToken".
            VimeoExtractor.getInstance().fetchVideoWithIdentifier(propertiesRepository.getPropertyByName("vimeoDefaultToken"), videoUrl, null, new OnVimeoExtractionListener() {
                @Override
                public void onSuccess(VimeoVideo video) {
                    VimeoExerciseImp.this.video = video;
                    String hdStreamKey = null;
                    // After the loop hdStreamKey holds the last key in the map's iteration order,
                    // or null when there are no streams; it is only the fallback choice.
                    Iterator<String> iterator = video.getStreams().keySet().iterator();
                    while (iterator.hasNext()) {
                        hdStreamKey = iterator.next();
                    }
                    // Picks 360p first, then 540p, otherwise the last key; with only "720p" and
                    // "1080p" present, whichever comes last in iteration wins.
                    if (video.getStreams().containsKey("360p")) {
                        hdStreamuRL = video.getStreams().get("360p");
                    } else if (video.getStreams().containsKey("540p")) {
                        hdStreamuRL = video.getStreams().get("540p");
                    } else {
                        hdStreamuRL = video.getStreams().get(hdStreamKey);
                    }

                    // With no streams nothing is loaded locally, and hdStreamuRL stays null, so
                    // casting is skipped as well.
                    if (hdStreamKey != null) {
                        // The extractor calls back off the UI thread, so view work is posted to
                        // it.
                        view.runOnUiThread(() -> {
                            Uri videoUri = Uri.parse(hdStreamuRL);
                            view.loadVideo(videoUri);
                            // Applies a position restored from saved state, in milliseconds.
                            if (mSeekPosition > 0) {
                                view.seekTo(mSeekPosition);
                            }
                        });
                    }

                }

                // Failures are ignored; because isVideoLoad is already true, this presenter makes
                // no new attempt.
                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // The remote session is ended before the view reference is dropped.
        stopCast();
        view = null;
    }

    @Override
    public void onCastButtonClicked() {
        // Acts only while a remote client exists: casting stops and local playback seeks to the
        // last remote position.
        if (mCastSession != null
                && mCastSession.getRemoteMediaClient() != null) {
            stopCast();
            view.seekTo(mSeekPosition);
        }
    }

    @Override
    public void onUserProgressChanged(int progress) {

    }

    @Override
    public void onStartTrackingTouch(final int position) {
        mIssUserSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(int position) {
        // The seekbar works in seconds and the receiver in milliseconds, so 42 becomes 42000.
        mIssUserSeeking = false;
        if (mCastSession != null
                && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().seek(new MediaSeekOptions.Builder().setPosition(position * 1000).build());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The seek position and the stream duration are stored in milliseconds.
        bundle.putInt(SEEK_POSITION_KEY, mSeekPosition);
        bundle.putInt(STREAM_DURATION, endStream);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Missing keys read as 0, and resume() skips a seek of 0 after loading.
        mSeekPosition = bundle.getInt(SEEK_POSITION_KEY);
        endStream = bundle.getInt(STREAM_DURATION);
    }

    @Override
    public void onPauseVideo(int seekTime) {
        // The session manager is missing when the cast context could not be created
        if (mSessionManager != null) {
            mSessionManager.removeSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }
        // With the session cleared, isRemotePlaying and isRemotePaused return false until resume()
        // fetches the session again.
        mCastSession = null;
        // -1 means there is no position to store, so the stored position and the view are left
        // alone.
        if (seekTime != -1) {
            mSeekPosition = seekTime;
            view.pause();
        }
    }

    @Override
    public void onScaleChange(boolean fullscreen) {
        isFullscreen = fullscreen; //true if control changed to fullscreen,otherwise false
        // The view receives the inverse of the fullscreen flag together with the cached height.
        view.showVideoScale(cachedHeight, !fullscreen);
    }

    @Override
    public void onVideoAreaSize(int width) {
        // Height in a 720:405 ratio with the fraction truncated, e.g. a width of 1080 gives 607.
        cachedHeight = (int) (width * 405f / 720f);
        view.showVideAreaSize(cachedHeight);
    }

    @Override
    public void onTurnButtonClicked() {
        // The button icon is set before the command is sent; the remote status callback later sets
        // it from the receiver's real state.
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
        // In fullscreen, back only leaves fullscreen; otherwise the screen closes and casting
        // ends.
        if (isFullscreen) {
            view.goBackFullScreen();
        } else {
            view.goBack();
            stopCast();
        }
    }

    /**
     * Loads the extracted stream on the receiver, starting at position (setCurrentTime takes
     * milliseconds), then replaces the status callback that keeps the play/pause button in step
     * with the receiver.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null || video == null || hdStreamuRL == null) {
            return;
        }
        // Called only after the guards above, because buildMediaInfo reads video and hdStreamuRL
        // without checks.
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(buildMediaInfo())
                .setAutoplay(autoPlay)
                .setCurrentTime(position).build());
        // The old callback is removed first so repeated connections do not stack callbacks.
        if (mRemoteCallback != null) {
            remoteMediaClient.unregisterCallback(mRemoteCallback);
        }
        mRemoteCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                if (view != null) {
                    view.updatePausePlay(remoteMediaClient.isPlaying());
                }
            }
        };
        remoteMediaClient.registerCallback(mRemoteCallback);
    }

    private void configureRemoteProgress() {
        if (mCastSession != null
                && mCastSession.getRemoteMediaClient() != null) {
            // Any previous listener is removed so each reload leaves a single listener, which is
            // called every 1000 ms below.
            if (mProgressListener != null) {
                mCastSession.getRemoteMediaClient().removeProgressListener(mProgressListener);
            }
            mProgressListener = new RemoteMediaClient.ProgressListener() {
                @Override
                public void onProgressUpdated(long progress, long endStreamms) {
                    if (view == null) {
                        return;
                    }
                    // The duration is pushed to the view only when it is positive and has changed,
                    // to avoid redundant updates.
                    if (endStreamms > 0 && endStreamms != endStream) {
                        endStream = (int) endStreamms;
                        view.updateStreamDuration(endStreamms);
                        view.updateStreamMaxSeekbar(endStream / 1000);
                    }
                    if (progress > 0 && progress != mSeekPosition) {
                        // Stored in milliseconds; the seekbar gets seconds, e.g. 65400 ms gives 65.
                        mSeekPosition = (int) progress;
                        view.updateStream(progress);
                        view.updateStreamSeekbar((int) (progress / 1000));
                    }
                }
            };
            mCastSession.getRemoteMediaClient().addProgressListener(mProgressListener, 1000);
        }
    }

    private MediaInfo buildMediaInfo() {
        // The receiver shows the video title, an empty subtitle and the "base" thumbnail.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, video.getTitle());
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "");
        movieMetadata.addImage(new WebImage(Uri.parse(video.getThumbs().get("base"))));

        // The receiver is given the extracted stream URL.
        return new MediaInfo.Builder(hdStreamuRL)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build();
    }

    private void stopCast() {
        // Remote playback is stopped before the session ends; passing true to endCurrentSession
        // also stops casting on the receiver.
        if (mCastSession != null
                && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().stop();
            if (mSessionManager != null) {
                mSessionManager.endCurrentSession(true);
            }
        }
    }

    private void showCast() {
        // The background thumbnail is set only once extraction has produced a video.
        view.showFullTextPlayer();
        if (video != null) {
            view.changeFullBackgroundTextPlayer(Uri.parse(video.getThumbs().get("base")));
        }
    }

    public boolean isRemotePlaying() {
        // Returns false when there is no session or no remote client, so callers need no null
        // checks.
        return mCastSession != null
                && mCastSession.getRemoteMediaClient() != null
                && mCastSession.getRemoteMediaClient().isPlaying();
    }

    public boolean isRemotePaused() {
        return mCastSession != null
                && mCastSession.getRemoteMediaClient() != null
                && mCastSession.getRemoteMediaClient().isPaused();
    }

    public void playRemote() {
        // Does nothing when there is no session or no remote client; pauseRemote below uses the
        // same guard.
        if (mCastSession != null
                && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().play();
        }
    }

    public void pauseRemote() {
        if (mCastSession != null
                && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().pause();
        }
    }
}
