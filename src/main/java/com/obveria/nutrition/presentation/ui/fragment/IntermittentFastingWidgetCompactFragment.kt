/*
 * Shows a compact live view of the current fast that refreshes once a second. A coroutine loop
 * reads the elapsed fasting time from CurrentIntermittentFastingManager and shows it as a padded
 * hours, minutes and seconds counter. It also picks a fasting-phase icon from that time and fills
 * the progress bar and percent text against the countdown limit. The loop starts in onResume and
 * is cancelled in onPause, and the job field stops a second loop from starting while one is
 * running. Tapping the widget container opens NutritionMenuActivity.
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
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.FragmentWidgetCompactIntermittentFastingBinding
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.AUTOFAGIA_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.BURNING_FATS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.CETOSIS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.DECREMENT_GLUCOSE_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.ESTABILIZATION_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.INCREMENT_GLUCOSE_FASE
import com.obveria.nutrition.presentation.ui.activity.NutritionMenuActivity
import com.ralleno.shared.data.repository.getAppColorInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IntermittentFastingWidgetCompactFragment : Fragment() {
    /**
     * Set in onCreateView, so it must be inflated before onViewCreated or any updateView tick
     * touches a view.
     */
    private lateinit var binding: FragmentWidgetCompactIntermittentFastingBinding
    /**
     * Null whenever no refresh loop is running; startUpdatingView reads it and onPause resets it.
     */
    private var job: Job? = null
    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached.
     */
    private val currentIntermittentFasting by lazy {
        CurrentIntermittentFastingManager(requireContext())
    }
    /**
     * Written by updateView each time a threshold range matches; it keeps its initial phase until
     * elapsed time reaches 10800 seconds.
     */
    private var currentFase: Int = INCREMENT_GLUCOSE_FASE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWidgetCompactIntermittentFastingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.widgetContainer.setOnClickListener {
            val intent = Intent(requireContext(), NutritionMenuActivity::class.java)
            // Assigning flags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK
            // alone.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        startUpdatingView()
    }

    private fun startUpdatingView() {
        // Guard so repeated onResume calls without an onPause do not stack a second loop.
        if (job == null) {
            job = lifecycleScope.launch {
                while (true) {
                    updateView()
                    // Cancellation from onPause takes effect at this suspension point, so the
                    // views stop updating within about one second.
                    delay(1000)
                }
            }
        }
    }

    private fun updateView() {

        // Whole seconds from milliseconds: 45,296,000 ms gives 45296 s, so 12 hours, 2096 mod 3600
        // / 60 = 34 minutes and 2096 mod 60 = 56 seconds.
        val timeInSeconds = currentIntermittentFasting.getCurrentTimeInFasting() / 1000
        val hours = timeInSeconds / 3600
        val minutes = (timeInSeconds.mod(3600) / 60)
        val seconds = timeInSeconds.mod(3600).mod(60)

        // Thresholds are in seconds, 3, 9, 11, 14 and 16 hours; each range is half-open and
        // checked in turn. 45296 s falls in 39600 until 50400, the burning-fats phase.
        if (timeInSeconds in 10800 until 32400) {
            currentFase = DECREMENT_GLUCOSE_FASE
            activateFase(DECREMENT_GLUCOSE_FASE)
        }

        if (timeInSeconds in 32400 until 39600) {
            currentFase = ESTABILIZATION_FASE
            activateFase(ESTABILIZATION_FASE)
        }

        if (timeInSeconds in 39600 until 50400) {
            currentFase = BURNING_FATS_FASE
            activateFase(BURNING_FATS_FASE)
        }

        if (timeInSeconds in 50400 until 57600) {
            currentFase = CETOSIS_FASE
            activateFase(CETOSIS_FASE)
        }

        if (timeInSeconds > 57600) {
            currentFase = AUTOFAGIA_FASE
            activateFase(AUTOFAGIA_FASE)
        }
        // Hours are not wrapped at 24, so a two-day fast shows 48 or more.
        binding.counterView.text =
            "${printableNumber(hours)} : ${printableNumber(minutes.toLong())} : ${
                printableNumber(seconds.toLong())
            }"
        // Percent uses the countdown limit converted to seconds. With a 57,600,000 ms limit and
        // 45296 s elapsed, 4,529,600 / 57600 = 78, truncated from 78.6. This code does not cap the
        // value at 100.
        binding.progressIndicator.progress = getPercentProgress(
            total = (currentIntermittentFasting.getCountDownLimitInMillis() / 1000),
            current = timeInSeconds
        ).toInt()
        binding.percentIndicator.text = "${
            getPercentProgress(
                total = (
                        currentIntermittentFasting.getCountDownLimitInMillis() / 1000
                        ),
                current = timeInSeconds
            )
        }%"
    }

    override fun onPause() {
        super.onPause()
        job?.cancel()
        job = null
    }

    /**
     * Swaps the phase icon and tints it with the app colour. The last two phases also turn the
     * progress bar red, and nothing in this class sets it back. Values other than these five leave
     * the views unchanged. It runs on every tick while a range matches, so the drawable is fetched
     * and tinted again each second.
     */
    private fun activateFase(fase: Int) {
        // activate the fase 2
        if (fase == DECREMENT_GLUCOSE_FASE) {
            binding.currentFaseIcon.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_decrease_glucose
            )
            DrawableCompat.setTint(
                binding.currentFaseIcon.background,
                requireContext().getAppColorInt()
            )
        }
        // activate the fase 3
        else if (fase == ESTABILIZATION_FASE) {
            binding.currentFaseIcon.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_intermittent_fasting
            )
            DrawableCompat.setTint(
                binding.currentFaseIcon.background,
                requireContext().getAppColorInt()
            )
        }
        // activate the fase 4
        else if (fase == BURNING_FATS_FASE) {
            binding.currentFaseIcon.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_burning_fats
            )
            DrawableCompat.setTint(
                binding.currentFaseIcon.background,
                requireContext().getAppColorInt()
            )
        }
        // activate the fase 5
        else if (fase == CETOSIS_FASE) {
            binding.progressIndicator.setIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.holo_red_dark
                )
            )
            binding.currentFaseIcon.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_cetosis
            )
            DrawableCompat.setTint(
                binding.currentFaseIcon.background,
                requireContext().getAppColorInt()
            )
        }
        // activate the fase 6
        else if (fase == AUTOFAGIA_FASE) {
            binding.progressIndicator.setIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.holo_red_dark
                )
            )
            binding.currentFaseIcon.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_autofagia
            )
            DrawableCompat.setTint(
                binding.currentFaseIcon.background,
                requireContext().getAppColorInt()
            )
        }
    }

    private fun getPercentProgress(total: Long, current: Long): Long {
        // Integer division, so the result is rounded down, for example 1999 of 4000 gives 49.
        return ((current * 100) / total)
    }

    /**
     * Pads the first two colon-separated parts, so "7:5" becomes "07:05". Both parts must parse as
     * Long.
     */
    private fun printableTime(time: String): String {
        val split = time.split(":")
        return "${printableNumber(split[0].toLong())}:${printableNumber(split[1].toLong())}"
    }

    private fun printableNumber(number: Long): String {
        // Pads single digits to two characters, so 7 becomes "07" while 12 stays "12".
        return if (number < 10) {
            "0$number"
        } else {
            number.toString()
        }
    }
}
