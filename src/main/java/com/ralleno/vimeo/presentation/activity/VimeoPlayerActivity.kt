/*
 * Shows a full-screen video player whose decisions are made by a presenter, while this activity
 * only draws what it is told. In onCreate the layout is inflated and configureUI wires the video
 * view, controller, seek bar and buttons so their events reach the presenter. The presenter
 * answers through the View methods below: loading and seeking the video, sizing the video area,
 * showing the text overlay, swapping the play icon and filling in the time labels. Lifecycle,
 * state saving and back presses are forwarded too, so the presenter holds the playback state.
 */
package com.ralleno.vimeo.presentation.activity

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.threading.MainThreadImpl
import com.ralleno.vimeo.databinding.FragmentVimeoPlayerBinding
import com.ralleno.vimeo.vimeo.androidvimeoplayer.view.VimeoVideoView
import java.util.Formatter
import java.util.Locale

class VimeoPlayerActivity: AppCompatActivity(), VimeoPlayerPresenter.View, VimeoVideoView.VideoViewCallback {

    private lateinit var binding: FragmentVimeoPlayerBinding

    /**
     * Built on first access and given this activity as its View. The listeners set up in
     * configureUI only touch it when they fire, so it is created after the binding exists.
     */
    private val presenter: VimeoPlayerPresenter by lazy {
        VimeoPlayerPresenterImp(
            ThreadExecutor.getInstance(),
            MainThreadImpl.getInstance(),
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentVimeoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureUI()
    }

    private fun configureUI() {
        switchTitleBar(false)
        binding.vimeoVideoView.setMediaController(binding.vimeoController)
        setVideoAreaSize()
        binding.vimeoVideoView.setVideoViewCallback(this)
        binding.vimeoVideoView.setOnCompletionListener {
            //Completion Callback
        }

        binding.turnButton.setOnClickListener { presenter.onTurnButtonClicked() }
        // Colours the seek bar's indeterminate animation white.
        binding.streamSeekbar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this, com.obveria.share.R.color.white)))
        binding.streamSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // updateStreamSeekbar also fires this callback, with fromUser false. Forwarding
                // only user drags keeps the presenter's own progress updates from coming back as
                // seek requests.
                if(fromUser) {
                    presenter.onUserProgressChanged(progress)
                }
            }
            // Drag start and end pass the bar's current progress, so the presenter can tell a drag
            // from a tap.
            override fun onStartTrackingTouch(seekBar: SeekBar) { presenter.onStartTrackingTouch(seekBar.progress)}
            override fun onStopTrackingTouch(seekBar: SeekBar) { presenter.onStopTrackingTouch(seekBar.progress) }
        })
        binding.castBtn.setOnClickListener { presenter.onCastButtonClicked() }
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        // -1 when the video is not playing
        val position: Int = if (binding.vimeoVideoView.isPlaying) {
            binding.vimeoVideoView.currentPosition
        } else {
            -1
        }
        presenter.onPauseVideo(position)
    }

    private fun setVideoAreaSize() {
        // Deferred until after layout: read directly in onCreate, the container's width would
        // still be 0.
        binding.fmVideoLayout.post {
            presenter.onVideoAreaSize(binding.fmVideoLayout.width);
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Fullscreen toggles from the video view go to the presenter, which can then resize the area
     * through showVideoScale.
     */
    override fun onScaleChange(isFullscreen: Boolean) {
        presenter.onScaleChange(isFullscreen)
    }

    override fun onBufferingStart(mediaPlayer: MediaPlayer) {
    }

    override fun onBufferingEnd(mediaPlayer: MediaPlayer) {
    }

    private fun switchTitleBar(show: Boolean) {
        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show()
            } else {
                supportActionBar.hide()
            }
        }
    }

    /**
     * Back is not handled here; the activity only closes when the presenter calls goBack.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun loadVideo(video: Uri) {
        // The controller is attached again before each new URI, then playback starts at once.
        binding.vimeoVideoView.setMediaController(binding.vimeoController)
        binding.vimeoVideoView.setVideoURI(video)
        binding.vimeoVideoView.start()
    }

    override fun seekTo(position: Int) {
        binding.vimeoVideoView.seekTo(position)
    }

    override fun getVideoPosition(): Int {
        return binding.vimeoVideoView.currentPosition
    }

    /**
     * Width always fills the parent; only the height comes from the presenter.
     */
    override fun showVideAreaSize(cacheHeight: Int) {
        val params : ViewGroup.LayoutParams = binding.fmVideoLayout.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = cacheHeight
        binding.fmVideoLayout.layoutParams = params
    }

    override fun goBackFullScreen() {
        binding.vimeoVideoView.setFullscreen(false)
    }

    override fun showVideoScale(scale: Int, isScale: Boolean) {
        val params : ViewGroup.LayoutParams = binding.fmVideoLayout.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // With isScale false the area fills the parent in both directions.
        params.height = if (isScale) scale else ViewGroup.LayoutParams.MATCH_PARENT
        binding.fmVideoLayout.layoutParams = params
    }

    override fun showFullTextPlayer() {
        binding.tvVideoText.visibility = View.VISIBLE
        binding.ivPhotoVideo.visibility = View.VISIBLE
        binding.lnControls.visibility = View.VISIBLE
    }

    override fun hideFullTextPlayer() {
        binding.tvVideoText.visibility = View.GONE
        binding.ivPhotoVideo.visibility = View.GONE
        binding.lnControls.visibility = View.GONE
    }

    override fun changeFullTextPlayer(text: String) {
        binding.tvVideoText.text = text;
    }

    override fun changeFullBackgroundTextPlayer(uri: Uri) {
        val imageView = binding.ivPhotoVideo
        // Coil's shared loader runs the request asynchronously and draws into the image view with
        // a crossfade, fitted inside its bounds.
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(uri)
            .target(imageView)
            .apply {
                crossfade(true)
                scale(Scale.FIT)
            }
            .build()

        imageLoader.enqueue(request)
    }

    override fun pause() {
        binding.vimeoVideoView.pause()
    }

    override fun start() {
        binding.vimeoVideoView.start()
    }

    override fun updatePausePlay(isPlaying: Boolean) {
        if (isPlaying) {
            binding.turnButton.setImageResource(com.ralleno.vimeo.R.drawable.stop_btn)
        } else {
            binding.turnButton.setImageResource(com.ralleno.vimeo.R.drawable.baseline_play_arrow_24)
        }
    }

    override fun updateStreamDuration(duration: Long) {
        // The duration in milliseconds is narrowed to Int and formatted by stringForTime.
        binding.tvStreamDuration.setText(stringForTime( duration.toInt() ))
    }

    override fun updateStream(currentPosition: Long) {
        binding.hasPlayed.setText(stringForTime(currentPosition.toInt()))
    }

    override fun updateStreamSeekbar(progress: Int) {
        // Setting this fires onProgressChanged with fromUser false, which the listener ignores.
        binding.streamSeekbar.progress = progress
    }

    override fun updateStreamMaxSeekbar(max: Int) {
        binding.streamSeekbar.max = max
    }

    override fun goBack() {
        // Calls the platform's back handling directly, skipping this class's override, which would
        // only hand the press back to the presenter.
        super.onBackPressed()
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onStart(mediaPlayer: MediaPlayer) {
    }

    override fun onPause(mediaPlayer: MediaPlayer) {
    }

    override fun showOrHideCastButton(visible: Boolean) {
    }

    /**
     * Formats milliseconds as H:MM:SS, or MM:SS when under an hour. For 3725000 ms there are 3725
     * seconds: seconds 5, minutes 62 % 60 = 2, hours 1, giving "1:02:05". For 65000 ms it gives
     * "01:05". Digits follow the default locale.
     */
    private fun stringForTime(timeMs: Int): String {
        val mFormatBuilder = StringBuilder()
        val mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        mFormatBuilder.setLength(0)
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

}
