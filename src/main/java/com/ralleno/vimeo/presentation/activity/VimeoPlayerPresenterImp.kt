/*
 * Drives a video player screen and hands playback between the local player and a Cast receiver.
 * The video comes from the activity's "video" intent extra. resume() picks one download rendition,
 * stores its link and loads it locally. When a Cast session starts or resumes, the listener loads
 * that same link remotely at the local position and pauses the local player. A remote progress
 * listener then mirrors position and duration into the view. Positions and durations are shared in
 * mSeekPosition and endStream (milliseconds), and they survive recreation through the saved-state
 * bundle.
 */
package com.ralleno.vimeo.presentation.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.obveria.share.domain.executor.Executor
import com.obveria.share.presentation.presenters.base.AbstractPresenter
import com.obveria.share.threading.MainThread
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto

/**
 * Presenter that keeps Cast state in its fields and pushes every visible change through the owning
 * activity.
 */
class VimeoPlayerPresenterImp(executor: Executor, mainThread: MainThread, private val view: VimeoPlayerActivity) : AbstractPresenter(executor,
        mainThread), VimeoPlayerPresenter {
    /**
     * Link of the rendition chosen in resume(). It must be set before buildMediaInfo() runs, since
     * that method dereferences it with !!.
     */
    private var videoUrl: String? = null
    private var vimeoVideo: VimeoVideoDownloadDto? = null
    /**
     * Remote stream duration in milliseconds. It stays 0 until the progress listener reports one
     * or a saved bundle restores it.
     */
    private var endStream: Int = 0
    private var mSeekPosition: Int = 0
    /**
     * Makes resume() load the local video only once per presenter instance. The flag is not saved,
     * so a recreated presenter loads again and seeks to the restored position.
     */
    private var isVideoLoad = false
    /**
     * Video area height derived from the width at 16:9. It is reused when the scale changes.
     */
    private var cachedHeight: Int = 0
    private var isFullscreen = false
    private var mCastSession: CastSession? = null
    private var mIssUserSeeking = false
    /**
     * Both listener references are kept so the previous one can be unregistered before a
     * replacement is registered, which stops callbacks from stacking on the same client.
     */
    private var mRemoteMediaCallback: RemoteMediaClient.Callback? = null
    private var mProgressListener: RemoteMediaClient.ProgressListener? = null

    /** The Cast context, or null on a device without Cast (Google Play services): then only local playback. */
    private val sharedCastContext: CastContext?
        get() = runCatching { CastContext.getSharedInstance(view) }.getOrNull()


    /**
     * If the extra is missing, vimeoVideo stays null and resume() finds no rendition to load.
     */
    init {
        this.vimeoVideo = view.intent.getParcelableExtra("video")
    }


    override fun create() {

    }


    override fun resume() {
        // getSharedInstance can throw where Cast is unavailable. The catch keeps the local load
        // below running in that case.
        try {
            mCastSession = CastContext.getSharedInstance(view).sessionManager.currentCastSession
            CastContext.getSharedInstance(view).sessionManager.addSessionManagerListener(mSessionManagerListener, CastSession::class.java)
            // Re-syncs the view when a receiver already holds playing or paused media, for example
            // after the activity returns to the foreground. The seekbar max is in whole seconds:
            // endStream 600000 becomes 600.
            if (mCastSession != null && (mCastSession!!.remoteMediaClient != null && mCastSession!!.remoteMediaClient!!.isPlaying || mCastSession!!.remoteMediaClient != null && mCastSession!!.remoteMediaClient!!.isPaused)) {
                view.updateStreamDuration(endStream.toLong())
                view.updateStreamMaxSeekbar(endStream / 1000)
                view.updatePausePlay(isRemotePlaying)
                configureRemoteProgress()
                showCast()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each rendition offers its own link, and only the selected one is loaded or cast.
        if (!isVideoLoad) {
            isVideoLoad = true
            Log.d("VIDEO", vimeoVideo?.toString() ?: "")
            // Prefer the 540p rendition, otherwise fall back to the first available one
            val downloadVideo = vimeoVideo?.downloadOptList?.find { it.publicName == "540p" || it.height == 540 } ?: vimeoVideo?.downloadOptList?.firstOrNull()
            downloadVideo?.let {

                // videoUrl is assigned inside this UI-thread block, so it is set only once the
                // block has run, not when resume() returns.
                view.runOnUiThread {
                    val link = it.link
                    videoUrl = link
                    view.loadVideo(Uri.parse(link))
                    // A position above 0 comes from onRestoreInstanceState or an earlier
                    // onPauseVideo.
                    if (mSeekPosition > 0) view.seekTo(mSeekPosition)
                }

            }

        }

    }

    override fun pause() {

    }

    override fun destroy() {
        stopCast()
    }

    override fun stop() {

    }

    override fun onUserProgressChanged(progress: Int) {

    }

    override fun onCastButtonClicked() {
        val castSession = sharedCastContext?.sessionManager?.currentCastSession
        // Returns unless a session with a remote client exists. Otherwise it ends casting and
        // resumes locally at the last known position.
        castSession?.remoteMediaClient ?: return

        // stopCast ends the session first; the local player then continues from the last position
        // the remote progress listener recorded.
        stopCast()
        view.seekTo(mSeekPosition)
    }

    override fun onStartTrackingTouch(progress: Int) {
        mIssUserSeeking = true
    }

    override fun onStopTrackingTouch(progress: Int) {
        mIssUserSeeking = false
        if (mCastSession != null) {
            val remoteMediaClient = mCastSession!!.remoteMediaClient
            // The seekbar works in seconds and Cast in milliseconds: progress 83 seeks to 83000.
            remoteMediaClient?.seek(MediaSeekOptions.Builder()
                    .setPosition(progress * 1000L)
                    .build())
        }
    }

    /**
     * Saved in the units the fields hold: milliseconds for the position and the duration.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition)
        outState.putInt(STREAM_DURATION, endStream)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // getInt gives 0 for a missing key, which makes resume() skip the seek.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY)
        endStream = savedInstanceState.getInt(STREAM_DURATION)
    }

    /**
     * Detaches from Cast until the next resume() re-registers. While detached, playRemote and
     * pauseRemote do nothing because mCastSession is null.
     */
    override fun onPauseVideo(position: Int) {
        sharedCastContext?.sessionManager?.removeSessionManagerListener(mSessionManagerListener, CastSession::class.java)
        mCastSession = null
        // -1 means no local position is available, so the stored position and the player are left
        // unchanged.
        if (position != -1) {
            mSeekPosition = position
            view.pause()
        }
    }

    override fun onScaleChange(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
        view.showVideoScale(cachedHeight, !isFullscreen)
    }

    override fun onVideoAreaSize(width: Int) {
        // Height for a 16:9 frame, truncated: a width of 1080 gives 607.
        cachedHeight = ((9 / 16f) * width).toInt()
        view.showVideAreaSize(cachedHeight)
    }


    /**
     * The choice uses the live remote state. The button icon updates before the remote command
     * completes.
     */
    override fun onTurnButtonClicked() {
        if (isRemotePlaying) {
            pauseRemote()
            view.updatePausePlay(false)
        } else {
            view.updatePausePlay(true)
            playRemote()
        }

    }

    /**
     * Started and resumed sessions hand playback to the receiver; ended or failed sessions hand it
     * back. The other callbacks only log.
     */
    private val mSessionManagerListener = object : SessionManagerListener<CastSession> {

        override fun onSessionEnded(session: CastSession, error: Int) {
            Log.d("CAST", "ENDED " + session + " Error:" + error)
            onApplicationDisconnected(session)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Log.d("CAST", "RESUMED " + session + " :" + wasSuspended)
            onApplicationConnected(session)
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            Log.d("CAST", "RESUME-FAILED " + session + " :" + error)
            onApplicationDisconnected(session)
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Log.d("CAST", "SESSION-STARTED " + session + " :" + sessionId)
            onApplicationConnected(session)
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Log.d("CAST", "SESSION-FAILED " + session + " :" + error)
            onApplicationDisconnected(session)
        }

        override fun onSessionStarting(session: CastSession) {
            Log.d("CAST", "SESSION-STARTING " + session + " ")
        }

        override fun onSessionEnding(session: CastSession) {
            Log.d("CAST", "SESSION-ENDING " + session + " ")
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            Log.d("CAST", "SESSION-RESUMING " + session + ": sessionId: " + sessionId + " ")
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            Log.d("CAST", "SESSION-SUSPENDED " + session + ": sessionId: " + reason + " ")
        }

        // The session is stored first because configureRemoteProgress and loadRemoteMedia both
        // read mCastSession. The local position becomes the receiver's start time, passed to
        // Cast's currentTime in milliseconds.
        private fun onApplicationConnected(castSession: CastSession) {
            Log.d("CAST", "APPLICATION-CONNECTED " + castSession)
            mCastSession = castSession
            configureRemoteProgress()
            loadRemoteMedia(view.videoPosition, true)
            view.pause()
            showCast()
        }

        // Local playback restarts only for a non-null session. It seeks to the last remote
        // position only if that session still has a media client.
        private fun onApplicationDisconnected(castSession: CastSession?) {
            Log.d("CAST", "APPLICATION-DISCONNECTED " + castSession)
            if (castSession != null) {
                view.hideFullTextPlayer()
                view.start()
                if (castSession.remoteMediaClient != null) {
                    view.seekTo(mSeekPosition)
                }
            }

        }

    }

    /**
     * Leaving fullscreen does not touch casting. Only leaving the screen ends the Cast session.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            view.goBackFullScreen()
        } else {
            view.goBack()
            stopCast()
        }


    }


    /**
     * Returns when there is no session. Otherwise it loads the chosen link, then swaps in a fresh
     * status callback so that one callback at most stays registered from here.
     */
    private fun loadRemoteMedia(position: Int, autoPlay: Boolean) {
        Log.d("CAST", "loadRemoteMedia")
        if (mCastSession == null) return
        if (mCastSession != null) {
            val remoteMediaClient = mCastSession!!.remoteMediaClient

            remoteMediaClient?.load(MediaLoadRequestData.Builder()
                    .setMediaInfo(buildMediaInfo())
                    .setAutoplay(autoPlay)
                    .setCurrentTime(position.toLong())
                    .build())
        }
        if (mCastSession != null) {
            val remoteMediaClient = mCastSession!!.remoteMediaClient

            mRemoteMediaCallback?.let { remoteMediaClient?.unregisterCallback(it) }
            mRemoteMediaCallback = object : RemoteMediaClient.Callback() {
                override fun onStatusUpdated() {
                    // Reflects only isPlaying, so paused and buffering states both show as not
                    // playing.
                    view.updatePausePlay(mCastSession != null && (mCastSession!!.remoteMediaClient != null && mCastSession!!.remoteMediaClient!!.isPlaying))
                }
            }
            remoteMediaClient?.registerCallback(mRemoteMediaCallback!!)
        }
    }

    /**
     * Does nothing without mCastSession. The receiver reports progress every 1000 ms to a single
     * replaceable listener.
     */
    private fun configureRemoteProgress() {
        if (mCastSession != null) {
            val remoteMediaClient = mCastSession!!.remoteMediaClient
            mProgressListener?.let { remoteMediaClient?.removeProgressListener(it) }
            mProgressListener = RemoteMediaClient.ProgressListener { progress, duration ->
                if (duration > 0 && duration != endStream.toLong()) {
                    endStream = duration.toInt()
                    view.updateStreamDuration(duration)
                    view.updateStreamMaxSeekbar(endStream / 1000)
                }
                // A progress of 0 is ignored, so the last nonzero position survives for the local
                // resume after casting.
                if (progress > 0 && progress != mSeekPosition.toLong()) {
                    // mSeekPosition is kept in milliseconds, like endStream above. The seekbar gets
                    // whole seconds: 83500 ms becomes 83.
                    mSeekPosition = progress.toInt()
                    view.updateStream(progress)
                    view.updateStreamSeekbar((progress / 1000).toInt())
                }
            }
            remoteMediaClient?.addProgressListener(mProgressListener!!, 1000)
        }
    }

    private fun buildMediaInfo(): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        // The title is the first rendition's publicName and is left out when that name is null.
        vimeoVideo?.downloadOptList?.firstOrNull()?.publicName?.let { movieMetadata.putString(MediaMetadata.KEY_TITLE, it) }
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, "")

        // Requires resume() to have set videoUrl; the receiver is told the content is buffered
        // MP4.
        return MediaInfo.Builder(videoUrl!!)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build()
    }

    /**
     * Returns quietly without a Cast context. endCurrentSession(true) also asks the receiver to
     * stop casting, and stop() then covers any session still current.
     */
    private fun stopCast() {
        val castContext = sharedCastContext ?: return
        castContext.sessionManager.endCurrentSession(true)
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.stop()
    }

    /**
     * Reads the session from CastContext rather than mCastSession, so it still answers after
     * onPauseVideo clears that field.
     */
    val isRemotePlaying: Boolean
        get() {
            val castSession = sharedCastContext?.sessionManager?.currentCastSession
            return if (castSession != null) {
                val remoteMediaClient = castSession.remoteMediaClient
                remoteMediaClient != null && remoteMediaClient.isPlaying
            } else
                false

        }

    val isRemotePaused: Boolean
        get() {
            val castSession = sharedCastContext?.sessionManager?.currentCastSession
            return if (castSession != null) {
                val remoteMediaClient = castSession.remoteMediaClient
                remoteMediaClient != null && remoteMediaClient.isPaused
            } else
                false

        }

    /**
     * Uses mCastSession, so after onPauseVideo it has no effect until resume() or a new session
     * sets the field again.
     */
    fun playRemote() {
        if (mCastSession != null) {
            val remoteMediaClient = mCastSession!!.remoteMediaClient
            remoteMediaClient?.play()
        }
    }

    fun pauseRemote() {
        if (mCastSession != null) {
            val remoteMediaClient = mCastSession!!.remoteMediaClient
            remoteMediaClient?.pause()
        }

    }

    private fun showCast() {
        view.showFullTextPlayer()
    }

    companion object {

        /**
         * Bundle keys that onSaveInstanceState and onRestoreInstanceState must share.
         */
        private val SEEK_POSITION_KEY = "SEEK_POSITION_KEY"
        private val STREAM_DURATION = "STREAM_DURATION"
    }
}
