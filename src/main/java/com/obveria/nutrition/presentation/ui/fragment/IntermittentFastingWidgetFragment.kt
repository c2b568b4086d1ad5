/*
 * Shows a live intermittent-fasting widget. While the fragment is resumed, a coroutine calls
 * updateView once a second. updateView reads the elapsed fasting time from
 * CurrentIntermittentFastingManager and maps it to one of six phase constants. It then redraws the
 * phase icon, the title, the HH : MM : SS counter, the progress bar and the percentage. The phase
 * it picks is kept in currentFase, so the "know more" click opens FaseInformationDialog for the
 * phase last drawn. onResume starts the loop, onPause cancels it and clears job, and tapping the
 * widget opens IntermittentFastingActivity.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.color.MaterialColors
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.FragmentWidgetIntermittentFastingBinding
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.AUTOFAGIA_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.BURNING_FATS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.CETOSIS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.DECREMENT_GLUCOSE_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.ESTABILIZATION_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.INCREMENT_GLUCOSE_FASE
import com.obveria.nutrition.presentation.ui.activity.IntermittentFastingActivity
import com.obveria.nutrition.presentation.ui.custom.FaseInformationDialog
import com.ralleno.shared.data.repository.getAppColorInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntermittentFastingWidgetFragment : Fragment() {

    // region Attributes
    private var currentFase: Int = INCREMENT_GLUCOSE_FASE
    /**
     * Assigned in onCreateView; the refresh loop writes to it on every tick, so the loop must only
     * run once the view exists.
     */
    private lateinit var binding : FragmentWidgetIntermittentFastingBinding
    /**
     * Created on first use because requireContext() throws until the fragment is attached.
     */
    private val currentIntermittentFasting by lazy { CurrentIntermittentFastingManager(requireContext()) }
    /**
     * Handle of the running refresh loop; null means none is running, which is the signal
     * startUpdatingView checks before launching another.
     */
    private var job: Job? = null
    // endregion

    // region Life cycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWidgetIntermittentFastingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.widgetContainer.setOnClickListener {
            startActivity(Intent(requireContext(), IntermittentFastingActivity::class.java))
        }

        binding.knowMoreView.setOnClickListener {
            // Uses the phase from the most recent update rather than recomputing it from the
            // current time.
            showFaseInformationDialog(currentFase)
        }
    }

    private fun showFaseInformationDialog(fase: Int) {
        FaseInformationDialog.newInstance(fase).show(childFragmentManager, "")

    }

    override fun onResume() {
        super.onResume()
        startUpdatingView()
    }
    // endregion

    // region Updaters
    private fun startUpdatingView() {
        // Stops a second loop from being launched while one is still held in job.
        if (job == null) {
            // Bound to viewLifecycleOwner, so the loop is also cancelled if the view is destroyed,
            // not only in onPause.
            job = viewLifecycleOwner.lifecycleScope.launch {
                // Refreshes the widget every second until the job is cancelled
                while (true) {
                    updateView()
                    delay(1000)
                }
            }
        }
    }

    private fun updateView() {
        val currentTimeInFasting = currentIntermittentFasting.getCurrentTimeInFasting()
        // Integer division drops the milliseconds, so 10,800,500 ms becomes 10800 s and lands in
        // the second range.
        val seconds = (currentTimeInFasting / 1000)
        // Phase bounds in hours: 3–9 → 2, 9–11 → 3, 11–14 → 4, 14–16 → 5, above 16 → 6. Below
        // three hours, currentFase is 1.
        if (seconds < 10800L) {
            currentFase = INCREMENT_GLUCOSE_FASE
            activateFase(currentFase)
        }

        // The ranges are half-open and do not overlap, so these independent ifs pick at most one
        // phase per tick; exactly 10800 s already counts as DECREMENT_GLUCOSE_FASE.
        if (seconds in 10800L until 32400L) {
            currentFase = DECREMENT_GLUCOSE_FASE
            activateFase(currentFase)
        }

        if (seconds in 32400L until 39600L) {
            currentFase = ESTABILIZATION_FASE
            activateFase(currentFase)
        }

        if (seconds in 39600L until 50400L) {
            currentFase = BURNING_FATS_FASE
            activateFase(currentFase)
        }

        if (seconds in 50400L until 57600L) {
            currentFase = CETOSIS_FASE
            activateFase(currentFase)
        }

        if (seconds > 57600L) {
            currentFase = AUTOFAGIA_FASE
            activateFase(currentFase)
        }

        // Phases 5 and 6 also switch the progress bar to red, and phase 1 (in activateFase) sets it
        // back. The other phases leave its colour unchanged.
        when(currentFase) {
            INCREMENT_GLUCOSE_FASE -> binding.currentFaseView.text = getString(R.string.increment_glucose_fase_title)
            DECREMENT_GLUCOSE_FASE -> binding.currentFaseView.text = getString(R.string.decrement_glucose_fase_title)
            ESTABILIZATION_FASE -> binding.currentFaseView.text = getString(R.string.estabilization_fase_title)
            BURNING_FATS_FASE -> binding.currentFaseView.text = getString(R.string.burning_fats_fase_title)
            CETOSIS_FASE -> {
                binding.currentFaseView.text = getString(R.string.cetosis_fase_title)
                binding.progressIndicator.setIndicatorColor(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))
            }
            AUTOFAGIA_FASE -> {
                binding.currentFaseView.text = getString(R.string.autofagia_fase_title)
                binding.progressIndicator.setIndicatorColor(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))
            }
        }

        // Example: 37265 s gives 10 hours; 37265 mod 3600 = 1265, which gives 21 minutes and 5
        // seconds, shown as "10 : 21 : 05". Hours have no 24-hour wrap, so 30 hours shows as 30.
        val hours = seconds / 3600
        val minutes = seconds.mod(3600L) / 60
        val secondsOfMinute = seconds.mod(3600L) % 60

        binding.counterView.text = "${printableNumber(hours)} : ${printableNumber(minutes)} : ${printableNumber(secondsOfMinute)}"
        // Both values are in seconds and the result is truncated. With a 57600 s limit and 37265 s
        // elapsed, 3726500 / 57600 = 64.
        binding.progressIndicator.progress = getPercentProgress(currentIntermittentFasting.getCountDownLimitInMillis() / 1000, seconds).toInt()
        // Recomputes the same percentage for the text label, which shows the raw number even past
        // 100.
        binding.percentIndicator.text = "${getPercentProgress(currentIntermittentFasting.getCountDownLimitInMillis() / 1000, seconds).toString()}%"

    }

    override fun onPause() {
        super.onPause()
        // Cancelling and clearing together let the next onResume start a fresh loop.
        job?.cancel()
        job = null
    }

    // endregion

    // region UI interaction
    private fun activateFase(fase: Int) {
        // Only phase 1 sets the progress colour back to the theme's colorPrimary, with -1 if the
        // attribute is unresolved. Phases 2 to 6 tint their icon with the app colour, while phase
        // 1's icon keeps its drawable's own colours.
        when(fase){
            INCREMENT_GLUCOSE_FASE -> {
                binding.progressIndicator.setIndicatorColor(MaterialColors.getColor(binding.progressIndicator, com.google.android.material.R.attr.colorPrimary, -1))
                binding.currentFaseIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_increase_glucose)
            }
            DECREMENT_GLUCOSE_FASE -> {
                binding.currentFaseIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_decrease_glucose)
                DrawableCompat.setTint(binding.currentFaseIcon.background, requireContext().getAppColorInt())
            }
            ESTABILIZATION_FASE -> {
                binding.currentFaseIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_intermittent_fasting)
                DrawableCompat.setTint(binding.currentFaseIcon.background, requireContext().getAppColorInt())
            }
            BURNING_FATS_FASE -> {
                binding.currentFaseIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_burning_fats)
                DrawableCompat.setTint(binding.currentFaseIcon.background, requireContext().getAppColorInt())
            }
            CETOSIS_FASE -> {
                binding.progressIndicator.setIndicatorColor(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))

                binding.currentFaseIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_cetosis)
                DrawableCompat.setTint(binding.currentFaseIcon.background, requireContext().getAppColorInt())
            }
            AUTOFAGIA_FASE -> {
                binding.progressIndicator.setIndicatorColor(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))

                binding.currentFaseIcon.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_autofagia)
                DrawableCompat.setTint(binding.currentFaseIcon.background, requireContext().getAppColorInt())
            }
        }
    }
    // endregion

    // region Utilities
    private fun getPercentProgress(total: Long, current: Long): Long {
        // Whole-number percentage truncated toward zero; a total of zero throws
        // ArithmeticException.
        return current * 100 / total
    }

    /**
     * Turns "h:m" into zero-padded "hh:mm", e.g. "7:5" becomes "07:05". It throws when there is no
     * colon or a part is not a number.
     */
    private fun printableTime(time: String): String {
        val list = time.split(":")
        return "${printableNumber(list[0].toLong())}:${printableNumber(list[1].toLong())}"

    }

    /**
     * Pads to at least two characters only: 7 becomes "07", while 123 stays "123".
     */
    private fun printableNumber(number: Long): String{
        if(number < 10) return "0$number"
        return "$number"
    }
    // endregion
}
