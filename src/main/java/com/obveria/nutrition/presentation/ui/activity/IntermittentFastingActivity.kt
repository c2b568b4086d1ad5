/*
 * Shows the progress of a running intermittent fast: elapsed time, a percentage, start and end
 * times, and which of six fasting phases has been reached. onCreate stores the fasting type,
 * enqueues the background work when needed, paints every phase row in the app colour, greys phases
 * two to six, and wires the start, finish and info buttons. While the activity is resumed, a
 * coroutine calls endFastingIfNeeded and updateView once a second; onPause cancels it and onResume
 * starts a fresh one. updateView turns the manager's elapsed and limit times into a percent, a
 * counter and calls to activateFase, which only ever adds colour. onStart checks the exact alarm
 * permission before asking the manager to schedule the end of the fast.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.ActivityIntermittentActivityBinding
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.AUTOFAGIA_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.BURNING_FATS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.CETOSIS_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.DECREMENT_GLUCOSE_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.ESTABILIZATION_FASE
import com.obveria.nutrition.domain.model.CurrentIntermittentFastingManager.Companion.INCREMENT_GLUCOSE_FASE
import com.obveria.nutrition.framework.IntermittentFastingWork
import com.obveria.nutrition.presentation.ui.custom.FaseInformationDialog
import com.ralleno.shared.data.repository.getAppColorInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

class IntermittentFastingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other member reads it; every view access goes through this
     * binding.
     */
    private lateinit var binding: ActivityIntermittentActivityBinding

    /**
     * Built on first use rather than at construction, so the activity is already inside onCreate
     * when it becomes the manager's context. All fasting state that this screen reads and writes
     * goes through this one instance.
     */
    private val currentIntermittentFastingManager by lazy {
        CurrentIntermittentFastingManager(this)
    }

    /**
     * The once-a-second update coroutine. Null means none is running, which is the signal
     * startUpdatingView uses to launch a new one.
     */
    private var job: Job? = null

    /**
     * Setup runs in this order: binding and toolbar, then the fasting type, work scheduling,
     * colours, initial times and phase greying, then the click listeners. The update loop itself
     * starts later, in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntermittentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureActionBar()

        // Shared by the scheduling check below and by the start button's listener.
        val workManager = WorkManager.getInstance(this)

        // Must be set before configureFastingTypeTitleView and configureFasesVisibility run below,
        // because both read it. A missing extra (the hub's card, the widget, the notification)
        // keeps the stored type, "12/12" when none, so a running fast is not restarted.
        currentIntermittentFastingManager.setFastingType(intent.getStringExtra("fasting_type") ?: currentIntermittentFastingManager.getFastingType())

        // Enqueues the work only when none is already scheduled and a configured fast has not yet
        // completed. Opening the screen with no fast, or after one has finished, enqueues nothing.
        if (!IntermittentFastingWork.run { workManager.isIntermittentFastingWorkScheduled() }
            && currentIntermittentFastingManager.isFastingConfigured()
            && !currentIntermittentFastingManager.isFastingComplete()) {
            IntermittentFastingWork.run { workManager.enqueueIntermittentFastingWork() }
        }

        // Every phase row, phase 1 included, is first painted in the app colour.
        // configureFasesVisibility below then greys phases 2 to 6, so after onCreate only phase 1
        // and the shared widgets keep the colour.
        binding.run {
            titleView.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            progressIndicator.setIndicatorColor(this@IntermittentFastingActivity.getAppColorInt())
            currentFaseIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            increaseGlucoseIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            increaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            increaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            increaseGlucoseInfoView.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            decreaseGlucoseIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            decreaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            decreaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            decreaseGlucoseInfoView.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            estabilizationGlucoseIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            estabilizationGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            estabilizationGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            estabilizationGlucoseInfoView.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            fatBurningIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            fatBurningTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            fatBurningDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            fatBurningInfoView.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            cetosisIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            cetosisTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            cetosisDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            cetosisInfoView.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            autofagiaIcon.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            autofagiaTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            autofagiaDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
            autofagiaInfoView.backgroundTintList =
                ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())

            finishBtn.backgroundTintList = ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            startBtn.backgroundTintList = ColorStateList.valueOf(this@IntermittentFastingActivity.getAppColorInt())
            // A scale of 100 lets updateView set its percentage, already capped at 100, as the
            // progress directly.
            progressIndicator.max = 100

            // Filled once here so the times show before the first tick of updateView, which
            // rewrites them every second.
            startTimeView.text = currentIntermittentFastingManager.getStartDateTime()
            endTimeView.text = currentIntermittentFastingManager.getEndDateTime()

            // configureFasesVisibility must run after the colouring above; otherwise that
            // colouring would paint over its grey.
            configureFastingTypeTitleView()
            configureFasesVisibility()

            // Resets the counter and percent text, cancels the fast through the manager and closes
            // the screen. The update loop is stopped by onPause as the activity goes away.
            finishBtn.setOnClickListener {
                counterView.text = "00:00:00"
                percentIndicator.text = "0%"
                currentIntermittentFastingManager.cancelIntermittenFasting()
                finish()
            }

            // Captured before any activateFase call replaces it, so a restart can bring back the
            // icon shown for phase 1, which activateFase never sets.
            val initialFaseIcon = currentFaseIcon.background
            // Restart flow: clear the texts, restore the phase-1 icon and the app colour on the
            // bar (phase 5 may have turned it red), grey phases 2 to 6 again, cancel the current
            // fast, start a new one and enqueue the work. The running update loop picks up the new
            // times on its next tick.
            startBtn.setOnClickListener {
                counterView.text = "00:00:00"
                percentIndicator.text = "0%"
                currentFaseIcon.background = initialFaseIcon
                progressIndicator.setIndicatorColor(this@IntermittentFastingActivity.getAppColorInt())
                configureFasesVisibility()
                currentIntermittentFastingManager.cancelIntermittenFasting()
                currentIntermittentFastingManager.startFasting()
                IntermittentFastingWork.run { workManager.enqueueIntermittentFastingWork() }
            }

            // The phase constants passed to the dialog follow the same numbering as
            // activateFase.
            increaseGlucoseInfoView.setOnClickListener {
                showFaseInformationDialog(INCREMENT_GLUCOSE_FASE)
            }

            decreaseGlucoseInfoView.setOnClickListener {
                showFaseInformationDialog(DECREMENT_GLUCOSE_FASE)
            }

            estabilizationGlucoseInfoView.setOnClickListener {
                showFaseInformationDialog(ESTABILIZATION_FASE)
            }

            fatBurningInfoView.setOnClickListener {
                showFaseInformationDialog(BURNING_FATS_FASE)
            }

            cetosisInfoView.setOnClickListener {
                showFaseInformationDialog(CETOSIS_FASE)
            }

            autofagiaInfoView.setOnClickListener {
                showFaseInformationDialog(AUTOFAGIA_FASE)
            }
        }
    }

    /**
     * Hides the toolbar title and shows the Up arrow, which onOptionsItemSelected answers with
     * finish.
     */
    private fun configureActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Only the three known types set the label. Any other stored value leaves fastingTypeView with
     * whatever text the layout gave it.
     */
    private fun configureFastingTypeTitleView() {
        when (currentIntermittentFastingManager.getFastingType()) {
            "12/12" -> {
                binding.fastingTypeView.text = "12/12"
            }
            "14/10" -> {
                binding.fastingTypeView.text = "14/10"
            }
            "16/8" -> {
                binding.fastingTypeView.text = "16/8"
            }
        }
    }

    /**
     * Up finishes the activity. Every item, handled or not, returns true, so no selection falls
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    /**
     * Greys phases 2 to 6 and gives their info buttons the disabled background; phase 1 keeps the
     * colour onCreate gave it, and activateFase recolours rows as the fast advances. For type
     * 14/10 the autofagia row is also hidden. 12/12 and 16/8 change nothing more, and no branch
     * shows that row again.
     */
    private fun configureFasesVisibility() {
        binding.decreaseGlucoseIcon.background.setTint(Color.GRAY)
        binding.decreaseGlucoseTitle.setTextColor(Color.GRAY)
        binding.decreaseGlucoseDesc.setTextColor(Color.GRAY)
        binding.decreaseGlucoseInfoView.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_button_disable_bg
        )

        binding.estabilizationGlucoseIcon.background.setTint(Color.GRAY)
        binding.estabilizationGlucoseTitle.setTextColor(Color.GRAY)
        binding.estabilizationGlucoseDesc.setTextColor(Color.GRAY)
        binding.estabilizationGlucoseInfoView.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_button_disable_bg
        )

        binding.fatBurningIcon.background.setTint(Color.GRAY)
        binding.fatBurningTitle.setTextColor(Color.GRAY)
        binding.fatBurningDesc.setTextColor(Color.GRAY)
        binding.fatBurningInfoView.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_button_disable_bg
        )

        binding.cetosisIcon.background.setTint(Color.GRAY)
        binding.cetosisTitle.setTextColor(Color.GRAY)
        binding.cetosisDesc.setTextColor(Color.GRAY)
        binding.cetosisInfoView.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_button_disable_bg
        )

        binding.autofagiaIcon.background.setTint(Color.GRAY)
        binding.autofagiaTitle.setTextColor(Color.GRAY)
        binding.autofagiaDesc.setTextColor(Color.GRAY)
        binding.autofagiaInfoView.background = ContextCompat.getDrawable(
            this,
            R.drawable.nutrition_button_disable_bg
        )

        when (currentIntermittentFastingManager.getFastingType()) {
            "12/12" -> {

            }
            "14/10" -> {
                binding.autofagiaContainer.visibility = View.GONE
            }
            "16/8" -> {

            }
        }
    }

    /**
     * Each case colours its own phase and every earlier one, so a single call draws the whole list
     * up to that phase. Nothing here greys a phase again, so colours from earlier ticks stay until
     * configureFasesVisibility runs on re-creation or on start. Phase 1 leaves currentFaseIcon
     * unchanged.
     */
    private fun activateFase(fase: Int) {
        when (fase) {
            // updateView calls this case on every running tick. It reapplies the app colour to row
            // 1 only and undoes nothing in the other rows.
            INCREMENT_GLUCOSE_FASE -> {
                binding.run {
                    increaseGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    increaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    increaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    increaseGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )
                }
            }
            // From phase 2 on, each case loads a fresh drawable into currentFaseIcon. The tint
            // must follow the assignment, because the assignment replaces the drawable that would
            // otherwise carry it.
            DECREMENT_GLUCOSE_FASE -> {
                binding.run {
                    currentFaseIcon.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.ic_decrease_glucose
                    )
                    currentFaseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())

                    decreaseGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )
                }
            }
            ESTABILIZATION_FASE -> {
                binding.run {
                    currentFaseIcon.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.ic_intermittent_fasting
                    )
                    currentFaseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())

                    decreaseGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    estabilizationGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )
                }
            }
            BURNING_FATS_FASE -> {
                binding.run {
                    currentFaseIcon.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.ic_burning_fats
                    )
                    currentFaseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())

                    decreaseGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    estabilizationGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    fatBurningIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )
                }
            }
            CETOSIS_FASE -> {
                // Phase 5 turns the progress bar red. Only phase 6, a new start or re-creating the
                // activity restores the app colour, so a fast that completes during phase 5 keeps
                // the red bar.
                binding.run {
                    progressIndicator.setIndicatorColor(
                        ContextCompat.getColor(
                            this@IntermittentFastingActivity,
                            android.R.color.holo_red_dark
                        )
                    )

                    currentFaseIcon.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.ic_cetosis
                    )
                    currentFaseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())

                    decreaseGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    estabilizationGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    fatBurningIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    cetosisIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    cetosisTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    cetosisDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    cetosisInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )
                }
            }
            // This is the only case that colours the autofagia row. For 14/10 that row is hidden
            // by configureFasesVisibility, so the colouring there is not seen.
            AUTOFAGIA_FASE -> {
                binding.run {
                    progressIndicator.setIndicatorColor(
                        this@IntermittentFastingActivity.getAppColorInt()
                    )

                    currentFaseIcon.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.ic_autofagia
                    )
                    currentFaseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())

                    decreaseGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    decreaseGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    estabilizationGlucoseIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    estabilizationGlucoseInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    fatBurningIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    fatBurningInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    cetosisIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    cetosisTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    cetosisDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    cetosisInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )

                    autofagiaIcon.background.setTint(this@IntermittentFastingActivity.getAppColorInt())
                    autofagiaTitle.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    autofagiaDesc.setTextColor(this@IntermittentFastingActivity.getAppColorInt())
                    autofagiaInfoView.background = ContextCompat.getDrawable(
                        this@IntermittentFastingActivity,
                        R.drawable.nutrition_button_bg
                    )
                }
            }
        }
    }

    /**
     * Computes current as a share of total using Long integer division, which truncates: 35999 of
     * 36000 gives 99, not 100. Multiplying by 100 first keeps precision; for example, current
     * 28800 and total 57600 give 2880000 / 57600 = 50.
     */
    private fun getPercentProgress(total: Long, current: Long): Long {
        return (current * 100) / total
    }

    private fun printableTime(time: String): String {
        val separatedTime = time.split(":")
        return "${printableNumber(separatedTime[0].toLong())}:${printableNumber(separatedTime[1].toLong())}"
    }

    /**
     * Pads single digits with a leading zero for the counter: 7 gives "07" and 12 stays "12".
     * Values of 100 or more, such as 125 hours, print as they are.
     */
    private fun printableNumber(number: Long): String {
        return if (number < 10) {
            "0$number"
        } else {
            "$number"
        }
    }

    /**
     * Opens the information dialog for one phase constant, using the same constants as
     * activateFase.
     */
    private fun showFaseInformationDialog(fase: Int) {
        FaseInformationDialog.newInstance(fase).show(supportFragmentManager, "")
    }

    /**
     * Pairs with onPause: each time the screen returns to the foreground, a fresh update loop
     * starts.
     */
    override fun onResume() {
        super.onResume()
        startUpdatingView()
    }

    /**
     * Runs on every start, including the return from the exact alarm settings screen opened by the
     * snackbar. A permission granted there leads to scheduling without reopening the activity.
     */
    override fun onStart() {
        super.onStart()
        checkPermission()
    }

    private fun checkPermission() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // From API 31 (Android 12), exact alarms need the user's permission. Without it only the
        // snackbar is shown and nothing is scheduled; older versions schedule straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                createPermissionSnackbar()
            } else {
                currentIntermittentFastingManager.scheduleFastingEndIfNeeded()
            }
        } else {
            currentIntermittentFastingManager.scheduleFastingEndIfNeeded()
        }
    }

    /**
     * A long snackbar whose action opens the system screen where the user can allow exact alarms
     * for this app.
     */
    private fun createPermissionSnackbar() {
        val snackbar = Snackbar.make(
            binding.root,
            R.string.notification_settings_body,
            Snackbar.LENGTH_LONG
        )

        snackbar.setAction(R.string.notification_settings) {
            val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            startActivity(intent)
        }

        snackbar.show()
    }

    /**
     * Stops the ticking loop while the screen is hidden and clears the field. startUpdatingView
     * then launches a new loop on resume instead of treating the cancelled job as still running.
     */
    override fun onPause() {
        super.onPause()
        job?.cancel()
        job = null
    }

    /**
     * The null check keeps a single loop running even if onResume comes again without an onPause
     * in between.
     */
    private fun startUpdatingView() {
        if (job == null) {
            job = lifecycleScope.launch {
                // Each tick first lets the manager end a fast whose time is up, then redraws, so
                // the view shows the ended state in the same second. lifecycleScope cancels the
                // loop when the activity is destroyed; onPause cancels it earlier.
                while (true) {
                    currentIntermittentFastingManager.endFastingIfNeeded()
                    updateView()
                    delay(1000L)
                }
            }
        }
    }

    /**
     * Converts the manager's millisecond values to whole seconds and derives the percent. It then
     * shows either the completed state or the running counter and the phases reached so far.
     */
    private fun updateView() {
        val elapsedTime = currentIntermittentFastingManager.getCurrentTimeInFasting() / 1000
        // Capped at 100 so the bar and the label never go past full once the elapsed time exceeds
        // the limit.
        val percentProgress = min(
            100L,
            getPercentProgress(
                total = currentIntermittentFastingManager.getCountDownLimitInMillis() / 1000,
                current = elapsedTime
            )
        )

        // Re-read on every tick, so a start or cancel made from the buttons or elsewhere shows
        // within a second.
        binding.startTimeView.text = currentIntermittentFastingManager.getStartDateTime()
        binding.endTimeView.text = currentIntermittentFastingManager.getEndDateTime()
        binding.progressIndicator.progress = percentProgress.toInt()
        binding.percentIndicator.text = "$percentProgress%"

        // Completed state: zeroed counter, the start button in place of finish, and the title
        // hidden. Phase colours and the bar colour stay as the last running tick drew them.
        if (percentProgress >= 100) {
            binding.counterView.text = "00:00:00"
            binding.startBtn.visibility = View.VISIBLE
            binding.finishBtn.visibility = View.GONE
            binding.titleView.visibility = View.INVISIBLE
        } else {
            // Phase thresholds are elapsed fasting seconds (3h, 9h, 11h, 14h, 16h)
            activateFase(INCREMENT_GLUCOSE_FASE)
            if ((10800 <= elapsedTime) && (elapsedTime < 32400)) {
                activateFase(DECREMENT_GLUCOSE_FASE)
            }

            if ((32400 <= elapsedTime) && (elapsedTime < 39600)) {
                activateFase(ESTABILIZATION_FASE)
            }

            if ((39600 <= elapsedTime) && (elapsedTime < 50400)) {
                activateFase(BURNING_FATS_FASE)
            }

            if ((50400 <= elapsedTime) && (elapsedTime < 57600)) {
                activateFase(CETOSIS_FASE)
            }

            if (elapsedTime > 57600) {
                activateFase(AUTOFAGIA_FASE)
            }

            // Hours are not wrapped at 24. For example, elapsedTime 3725 gives 1 hour; 3725 mod
            // 3600 = 125 gives 2 minutes; 125 mod 60 = 5 gives 5 seconds; the counter prints
            // 01:02:05.
            val hours = elapsedTime / 3600
            val minutes = elapsedTime.mod(3600L) / 60
            val seconds = elapsedTime.mod(3600L).mod(60L)

            // Shows the title again, since the completed branch hides it, and swaps the start
            // button for finish while the fast runs.
            binding.titleView.visibility = View.VISIBLE
            binding.counterView.text = "${printableNumber(hours)}:${printableNumber(minutes)}:${printableNumber(seconds)}"
            binding.startBtn.visibility = View.GONE
            binding.finishBtn.visibility = View.VISIBLE
        }
    }
}
