/*
 * Shows one day's menu of intakes in a list, with a week-day selector above it, and acts as the
 * view for WeeklyMenuPresenter. The presenter is built lazily and attached on every resume, and
 * then calls back here to show the menu, dialogs, the detail screen or the progress bar, or to
 * close. Clicks on the back button, the selector and the list items are all passed to the
 * presenter. The `limit` field, set once in onCreate, is what enableDaySelectorOptions later
 * passes back to the selector.
 */
package com.obveria.nutrition.presentation.ui.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obveria.api.domain.repository.impl.FitnessHutRepositoryImp
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.data.ApplicationAuthToken
import com.obveria.nutrition.data.MenuRepository
import com.obveria.nutrition.data.datasource.IARMenuDataSource
import com.obveria.nutrition.databinding.ActivityWeeklyMenuBinding
import com.obveria.nutrition.domain.interactor.GetWeeklyMenu
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.domain.model.CurrentWeek
import com.obveria.nutrition.domain.model.Intake
import com.obveria.nutrition.domain.model.MenuDay
import com.obveria.nutrition.presentation.presenter.WeeklyMenuPresenter
import com.obveria.nutrition.presentation.ui.adapter.MenuDayAdapter
import com.obveria.nutrition.presentation.ui.custom.CurrentWeekDaySelector
import com.obveria.nutrition.presentation.ui.custom.IntakeDialog
import com.obveria.nutrition.presentation.ui.custom.PremiumWarningDialog
import com.obveria.nutrition.presentation.ui.fragment.PremiumWarningDialogFragment
import com.obveria.nutrition.presentation.ui.mapper.IntakeMapper
import com.obveria.share.presentation.ui.custom.CustomTextView

/**
 * Activity to show the WeeklyView of the IAR Menu
 *
 */
class WeeklyMenuActivity : AppCompatActivity(), WeeklyMenuPresenter.WeeklyMenuView {

    /**
     * Assigned in onCreate, so any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWeeklyMenuBinding


    /**
     * Built on first access: in onResume or on an earlier click. `userId!!` throws a
     * NullPointerException at that moment if the profile has no user id. Two separate
     * ProfileRepositoryImp objects are created here.
     */
    private val presenter by lazy {
        WeeklyMenuPresenter(
            this,
            Executor(),
            GetWeeklyMenu(MenuRepository(IARMenuDataSource(ApplicationAuthToken(this)))),
            CurrentNutritionProfile.getInstance(
                this,
                ProfileRepositoryImp(this)
            ).userId!!,
            FitnessHutRepositoryImp(this),
            ProfileRepositoryImp(this)
        )
    }
    /**
     * -1 until onCreate runs; afterwards it holds either the extra's value or 7.
     */
    private var limit = -1
    private val premiumWarningDialog by lazy { PremiumWarningDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeeklyMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureStatusBar()
        configureActionBar()
        configureCurrentWeekSelector()

        // Without the extra the whole week is available
        limit =
            if (this.intent.hasExtra("limit")) this.intent.getIntExtra("limit", -1) else 7
        // -1 is mapped to 1 before reaching the selector. For example, an extra of 3 passes 3, no
        // extra passes 7, and an extra of -1 passes 1. getIntExtra also returns -1 when the extra
        // exists with a non-int type.
        if (limit == -1) binding.currentWeekDaySelector.disableOptions(1) else binding.currentWeekDaySelector.disableOptions(
            limit
        )


        binding.watterBannerView.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.agua_pt)
        )
    }

    /**
     * attach runs on every resume, including the first one, which also constructs the presenter.
     * It runs again after returning from IntakeDetailsActivity.
     */
    override fun onResume() {
        super.onResume()
        presenter.attach()
    }

    /**
     * Configures the app statusbar properties
     */
    private fun configureStatusBar() {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@WeeklyMenuActivity, R.color.statusbar_color)
        }
    }

    /**
     * Configures the ActionBar and clicks on back button
     */
    private fun configureActionBar() {
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setCustomView(R.layout.weekly_menu_actionbar)
        supportActionBar?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, android.R.color.transparent)
        )

        // If the custom view or the backButton is not found, no listener is set and that button
        // does nothing.
        supportActionBar?.customView?.let { customView ->
            val backButton: CustomTextView? = customView.findViewById(R.id.backButton)
            backButton?.setOnClickListener { presenter.onBackButtonClicked() }
        }

    }

    private fun configureCurrentWeekSelector() {
        // The days come from CurrentWeek. A clicked option's index goes to the presenter, while
        // the selector's premium warning opens the dialog fragment here.
        CurrentWeek(this).apply {
            binding.currentWeekDaySelector.setDays(this.getDays())
            binding.currentWeekDaySelector.setOnOptionClickListener(object :
                CurrentWeekDaySelector.OptionClickListener {
                override fun onOptionClicked(option: Int) =
                    presenter.onWeekDayClicked(option)

                override fun showPremiumWarning() {
                    showPremiumWarningDialog()
                }
            })
        }
    }

    /**
     * Each call creates a new adapter and layout manager, so they replace whatever list was shown
     * before.
     */
    override fun showMenu(menuDay: MenuDay) {
        val adapter = MenuDayAdapter(
            menuDay.intakes,
            { intake -> presenter.onIntakeClicked(intake) },
            { intake -> presenter.onInfoButtonClicked(intake) }
        )
        binding.weeklyMenuList.layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        binding.weeklyMenuList.adapter = adapter

        binding.weeklyMenuList.visibility = View.VISIBLE
    }

    /**
     * The Intake is mapped with IntakeMapper before the dialog is created, and the dialog is shown
     * under the tag "IntakeDialog".
     */
    override fun showIntakeDialog(intake: Intake) {
        val intakeDialog =
            IntakeDialog.newInstance(IntakeMapper().transform(intake))
        intakeDialog.show(supportFragmentManager, "IntakeDialog")
    }

    override fun closeView() {
        finish()
    }

    /**
     * childCount counts views that have been laid out. It stays false for an empty intake list,
     * and can be false right after showMenu until layout has run.
     */
    override fun weeklyMenuIsRendered() = binding.weeklyMenuList.childCount > 0

    /**
     * Uses the same rule as onCreate: -1 becomes 1, otherwise `limit` is passed.
     */
    override fun enableDaySelectorOptions() {
        binding.currentWeekDaySelector.disableOptions(if (limit == -1) 1 else limit)
    }

    /**
     * Passes 1, the same value onCreate uses when `limit` is -1.
     */
    override fun disableDaySelectorOptions() {
        binding.currentWeekDaySelector.disableOptions(1)
    }

    /**
     * Opening the details screen pauses this activity, so coming back triggers onResume and
     * presenter.attach again.
     */
    override fun showIntakeDetailsView(intake: Intake) {
        IntakeDetailsActivity.launch(
            this@WeeklyMenuActivity,
            IntakeMapper().transform(intake)
        )
    }

    override fun showPremiumWarningDialog() {
        PremiumWarningDialogFragment.newInstance()
            .show(supportFragmentManager, "Premium Warning Dialog")
    }

    override fun showProgressView() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        // GONE, unlike INVISIBLE, also removes the bar from the layout.
        binding.progressBar.visibility = View.GONE
    }
}
