/*
 * Previews one workout exercise with its title in capitals, its cues as an indented bullet list
 * and a video drawn on a SurfaceView. The presenter gets a repository and this activity as its
 * View. The exercise comes from the "exercise" intent extra through getWorkoutExercise, and
 * openWorkoutExercise fills the texts. The video waits for the surface: onResume registers this
 * activity as the surface callback, surfaceCreated passes the holder and SurfaceView to
 * presenter.playVideo, and onPause unregisters it. Tapping the root layout calls
 * presenter.onFinish.
 */
package com.obveria.workouts.presentation.ui.activities

import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.LeadingMarginSpan
import android.view.Gravity
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import com.obveria.api.domain.model.WorkoutCues
import com.obveria.api.domain.model.WorkoutExercise
import com.obveria.share.domain.executor.impl.ThreadExecutor
import com.obveria.share.presentation.ui.custom.BaseActivity
import com.obveria.share.threading.MainThreadImpl
import com.obveria.workouts.R
import com.obveria.workouts.domain.repository.impl.WorkoutExercisePreviewRepositoryImp
import com.obveria.workouts.presentation.presenters.WorkoutExercisePreviewPresenter
import com.obveria.workouts.presentation.presenters.impl.WorkoutExercisePreviewPresenterImp

import java.util.Locale

class WorkoutExcisePreviewActivity : BaseActivity(),
        WorkoutExercisePreviewPresenter.View,
        SurfaceHolder.Callback {

    private var tvTitulo: TextView? = null
    private var tvPautas: TextView? = null
    private var mSurface: SurfaceView? = null
    private var mHolder: SurfaceHolder? = null
    private var presenter: WorkoutExercisePreviewPresenter? = null
    private var rootLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_preview_exercise)
        rootLayout = findViewById<View>(R.id.ll_Root) as LinearLayout?
        mSurface = findViewById<View>(R.id.sfv_Exer_Preview_video) as SurfaceView?
        tvTitulo = findViewById<View>(R.id.tv_Exer_Preview_title) as TextView?
        tvPautas =findViewById<View>(R.id.tv_Exer_Preview_cues) as TextView?
        createPresenterIfNecessary()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
        mHolder = mSurface?.holder
        // Places the surface above the window and gives it a transparent pixel format, so any area
        // the video leaves undrawn shows what lies beneath.
        mSurface?.setZOrderOnTop(true)
        mHolder?.setFormat(PixelFormat.TRANSPARENT)
        // Added on every resume and removed in onPause, so the callback is never registered twice.
        mHolder?.addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        mHolder?.removeCallback(this)
    }

    private fun createPresenterIfNecessary() {
        if (presenter == null) {
            presenter =
                WorkoutExercisePreviewPresenterImp(
                    ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(),
                    this,
                    WorkoutExercisePreviewRepositoryImp(this)
                )
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun showUI() {
        tvTitulo?.visibility = View.VISIBLE
        tvPautas?.visibility = View.VISIBLE
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        presenter?.playVideo(holder,mSurface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun getContext(): Context {
        return this
    }

    override fun onBack(): Boolean {
        finish()
        return true
    }

    /**
     * Splits str on sep, which is read as a regex, drops trailing empty pieces and joins the rest
     * with newlines, with a bullet before each one if asked. Example: "Knees out,Back flat," with
     * "," gives "• Knees out\n• Back flat".
     */
    private fun formatLinesFromString(
        str: String,
        sep: String,
        bullets: Boolean
    ): String {
        return str.split((sep).toRegex())
            .dropLastWhile { it.isEmpty() }
            .joinToString(
                separator = "\n",
                transform = {
                    if(bullets)"\u2022 $it" else it
                }
            )
    }

    override fun openWorkoutExercise(workoutExercise: WorkoutExercise?, workoutCuesList: List<WorkoutCues>?) {
        workoutExercise?.let {
            // Upper-casing follows the device's default locale.
            tvTitulo?.text =  it.tittle.uppercase(Locale.getDefault())

            if (workoutCuesList != null && workoutCuesList.isNotEmpty()) {
                // TextUtils.join uses each cue's toString, so a comma inside one cue's text also
                // starts a new bullet line.
                val cuesText = formatLinesFromString(TextUtils.join(",", workoutCuesList), ",", true)
                tvPautas?.run {
                    // The margins are in pixels and apply per paragraph: each bullet line starts 3
                    // px in, and its wrapped continuation lines start 11 px in.
                    text = indentText(cuesText, 3, 11)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(0,0,0,0)
                    movementMethod = ScrollingMovementMethod()
                    visibility = View.VISIBLE
                }
            }else{
                // With no cues the cue view is taken out of the layout instead of being left
                // empty.
                tvPautas?.visibility = View.GONE
            }
        }

        // Set even when workoutExercise is null, so a tap always reaches presenter.onFinish.
        rootLayout?.setOnClickListener {
            run {
                presenter?.onFinish()
            }
        }

    }

    private fun indentText(text: String, marginFirstLine: Int, marginNextLines: Int): SpannableString {
        val result = SpannableString(text)
        result.setSpan(
            LeadingMarginSpan.Standard(marginFirstLine, marginNextLines),
            0,
            text.length,
            0
        )
        return result
    }

    override fun getWorkoutExercise(): WorkoutExercise {
        // The starting intent must carry a Serializable WorkoutExercise under "exercise"; without
        // one, the non-null cast throws.
        return intent.getSerializableExtra("exercise") as WorkoutExercise
    }

    override fun getWindowActivity(): Window {
        return window
    }
}
