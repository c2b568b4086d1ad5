/*
 * Hosts the weekly menu screen as the view side of a WeeklyMenuPresenter, which it creates lazily
 * with its repositories, executor and the current user's id. After inflating the layout, it fills
 * the week-day selector and then attaches the presenter. The presenter then drives the screen
 * through the view callbacks: progress bar, enabling or disabling day options, and the intake
 * dialog or details screen.
 */
package com.obveria.nutrition.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obveria.api.domain.repository.impl.FitnessHutRepositoryImp
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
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
import com.obveria.nutrition.presentation.ui.activity.IntakeDetailsActivity
import com.obveria.nutrition.presentation.ui.custom.CurrentWeekDaySelector
import com.obveria.nutrition.presentation.ui.custom.IntakeDialog
import com.obveria.nutrition.presentation.ui.mapper.IntakeMapper

class WeeklyMenuFragment : Fragment(), WeeklyMenuPresenter.WeeklyMenuView {

    /**
     * Set in onCreateView, so any view callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWeeklyMenuBinding

    /**
     * Built on first use, which is presenter.attach() in onViewCreated, when requireContext() can
     * succeed; the userId is read once here and not refreshed afterwards.
     */
    private val presenter by lazy {
        WeeklyMenuPresenter(
            view = this,
            executor = Executor(),
            getWeeklyMenu = GetWeeklyMenu(
                MenuRepository(
                    IARMenuDataSource(ApplicationAuthToken(requireContext()))
                )
            ),
            userId = CurrentNutritionProfile.getInstance(
                requireContext(),
                ProfileRepositoryImp(requireContext())
            ).value.userId,
            fitnessHutRepository = FitnessHutRepositoryImp(requireContext()),
            profileRepository = ProfileRepositoryImp(activity)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityWeeklyMenuBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The selector gets its days before attach(), so it is ready before the presenter starts
     * calling the view methods.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureCurrentWeekSelector()
        presenter.attach()
    }
    override fun closeView() {
    }


    private fun configureCurrentWeekSelector() {
        // The days shown come from CurrentWeek for this context and are set once when the view is
        // created.
        val week = CurrentWeek(requireContext())
        binding.currentWeekDaySelector.setDays(week.getDays())
        binding.currentWeekDaySelector.setOnOptionClickListener(object :
            CurrentWeekDaySelector.OptionClickListener {
            override fun onOptionClicked(selectedDay: Int) {

            }

            override fun showPremiumWarning() {
            }
        })
    }

    /**
     * The domain Intake is mapped to its UI model first; the dialog goes on the child fragment
     * manager under the tag "IntakeDialog", tying it to this fragment.
     */
    override fun showIntakeDialog(intake: Intake) {
        val intakeUI = IntakeMapper().transform(intake)
        IntakeDialog.newInstance(intakeUI).show(childFragmentManager, "IntakeDialog")
    }

    override fun showMenu(menuDay: MenuDay) {
    }

    /**
     * Counts child views of the list, so it returns false until at least one row is laid out.
     */
    override fun weeklyMenuIsRendered(): Boolean {
        return binding.weeklyMenuList.childCount > 0
    }

    override fun enableDaySelectorOptions() {
        binding.currentWeekDaySelector.enableOptions()
    }

    override fun disableDaySelectorOptions() {
        binding.currentWeekDaySelector.disableOptions(1)
    }

    /**
     * Uses the same mapping as the dialog and opens a separate activity with the mapped intake.
     */
    override fun showIntakeDetailsView(intake: Intake) {
        IntakeDetailsActivity.launch(requireContext(), IntakeMapper().transform(intake))
    }

    override fun showProgressView() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressView() {
        // GONE also removes the bar's space from the layout, unlike INVISIBLE.
        binding.progressBar.visibility = View.GONE
    }


    override fun showPremiumWarningDialog() {

    }


}
