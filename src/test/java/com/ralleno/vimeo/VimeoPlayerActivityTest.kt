/*
 * Robolectric tests of the Vimeo player screen and the two view classes it is built from. launch
 * starts VimeoPlayerActivity with a video of two renditions in its "video" extra, and view and
 * videoView look views up in it by id. The first test follows the screen from playback through
 * fullscreen and two presses of back, and the second checks that pausing the screen stops the
 * video at its position. The third puts a VimeoVideoView and a VimeoMediaController on a plain
 * activity and records the start and pause callbacks, firing the prepared listener by hand.
 */
package com.ralleno.vimeo

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.ralleno.coredata.data.models.VimeoVideoDownloadDto
import com.ralleno.coredata.data.models.VimeoVideoDownloadOpt
import com.ralleno.vimeo.presentation.activity.VimeoPlayerActivity
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoMediaController
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VimeoPlayerActivityTest {

    /**
     * Two renditions of different heights, so the URL the view receives shows which one was
     * picked; the test expects the 540 one.
     */
    private val video = VimeoVideoDownloadDto(listOf(
        VimeoVideoDownloadOpt("360p", 360, "https://cdn.example/1-360.mp4"),
        VimeoVideoDownloadOpt("540p", 540, "https://cdn.example/1-540.mp4"),
    ))

    /**
     * setup takes the activity through create, start and resume, so the player has been set up
     * before the test looks at it.
     */
    private fun launch() = Robolectric.buildActivity(VimeoPlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VimeoPlayerActivity::class.java).putExtra("video", video)).setup()

    /**
     * The !! makes a missing id fail the test at the lookup, with a NullPointerException, rather
     * than at a later call on a null view.
     */
    private fun <T : View> VimeoPlayerActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun VimeoPlayerActivity.videoView(): VimeoVideoView = view(R.id.vimeoVideoView)

    @Test
    fun playsThe540pRenditionAndTheControllerGoesFullscreenAndBack() {
        val activity = launch().get()
        val videoView = activity.videoView()
        // The cast to VideoView reaches Robolectric's VideoView shadow, which records the URI the
        // view was given.
        assertEquals("https://cdn.example/1-540.mp4", shadowOf(videoView as VideoView).videoURIString)
        // Playback has already been asked for when setup returns, before any prepared callback has
        // run.
        assertTrue(videoView.isPlaying)

        // Robolectric prepares no media by itself, so the prepared listener is fired by hand with
        // a bare MediaPlayer; the third test shows that start is reported only after this.
        shadowOf(videoView as VideoView).onPreparedListener.onPrepared(MediaPlayer())
        activity.view<View>(R.id.scale_button).performClick()
        // Going fullscreen asks for sensor landscape, and the next assertion shows the video area
        // then takes the full height.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        val area = activity.view<ViewGroup>(R.id.fmVideoLayout)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, area.layoutParams.height)

        // Back first leaves fullscreen, and the screen stays.
        activity.onBackPressed()
        // Leaving fullscreen asks for portrait outright, not for the unspecified orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertFalse(activity.isFinishing)
        // With fullscreen already left, the second back goes on to finish the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingTheScreenPausesThePlayingVideo() {
        val controller = launch()
        val videoView = controller.get().videoView()
        // 42_000 ms is 42 seconds into the video; the same number must come back after the pause.
        videoView.seekTo(42_000)

        // controller.pause runs the activity's onPause, the step a user leaving the screen
        // triggers.
        controller.pause()
        assertFalse(videoView.isPlaying)
        assertEquals(42_000, videoView.currentPosition)
    }

    @Test
    fun videoViewTellsOfStartOnlyOncePreparedAndTheControllerBarPausesIt() {
        // A plain AppCompatActivity hosts the views, so only VimeoVideoView and
        // VimeoMediaController are under test here.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val videoView = VimeoVideoView(activity)
        val bar = VimeoMediaController(activity)
        videoView.setMediaController(bar)
        val events = mutableListOf<String>()
        // Only pause and start are recorded; the other callbacks are left empty.
        videoView.setVideoViewCallback(object : VimeoVideoView.VideoViewCallback {
            override fun onScaleChange(isFullscreen: Boolean) {}
            override fun onPause(mediaPlayer: MediaPlayer) { events += "pause" }
            override fun onStart(mediaPlayer: MediaPlayer) { events += "start" }
            override fun onBufferingStart(mediaPlayer: MediaPlayer) {}
            override fun onBufferingEnd(mediaPlayer: MediaPlayer) {}
        })

        videoView.setVideoURI(Uri.parse("https://cdn.example/2.mp4"))
        videoView.start()
        // start before the media is prepared reports nothing yet.
        assertEquals(emptyList<String>(), events)
        shadowOf(videoView as VideoView).onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(listOf("start"), events)

        // turn_button lives inside the controller bar; clicking it while playing must pause the
        // view and report "pause" after "start".
        bar.findViewById<View>(R.id.turn_button)!!.performClick()
        assertEquals(listOf("start", "pause"), events)
        assertFalse(videoView.isPlaying)
    }
}
