/*
 * Loads one user's weekly menu off the main thread when the presenter is attached, then shows one
 * day of it at a time through the view. attach() disables the day selectors and shows progress,
 * runs GetWeeklyMenu on Dispatchers.IO, and back in the presenter's scope stores the result and
 * renders the selected day. weeklyMenu and currentDaySelected are the state shared between the
 * load and the click handlers. onWeekDayClicked relies on weeklyMenu having been loaded and
 * quietly does nothing until it has.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.api.domain.repository.FitnessHutRepository
import com.obveria.api.domain.repository.ProfileRepository
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.GetWeeklyMenu
import com.obveria.nutrition.domain.model.Intake
import com.obveria.nutrition.domain.model.MenuDay
import com.obveria.nutrition.domain.model.WeeklyMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeeklyMenuPresenter(view: WeeklyMenuView,
                          executor: Executor,
                          private val getWeeklyMenu: GetWeeklyMenu,
                          private val userId: String,
                          private val fitnessHutRepository: FitnessHutRepository,
                          private val profileRepository: ProfileRepository) :
                          Presenter<WeeklyMenuPresenter.WeeklyMenuView>(executor, view){

    private lateinit var weeklyMenu: WeeklyMenu
    /**
     * The day number is 1-based, and every lookup reads menuDays[currentDaySelected - 1], so day 1
     * is index 0 and day 3 is index 2.
     */
    private var currentDaySelected: Int = 1

    interface WeeklyMenuView: Presenter.View {
        fun showMenu(menuDay: MenuDay)
        fun enableDaySelectorOptions()
        fun disableDaySelectorOptions()
        fun closeView()
        fun showIntakeDetailsView(intake: Intake)
        fun showIntakeDialog(intake: Intake)
        fun weeklyMenuIsRendered(): Boolean
        fun showPremiumWarningDialog()
    }

    override fun attach() {
        view.disableDaySelectorOptions()
        view.showProgressView()
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                getWeeklyMenu(GetWeeklyMenu.Params(userId))
            }
            // On error the selectors are re-enabled but no menu is shown. On success with an empty
            // menuDays list, the selectors stay disabled and nothing is rendered.
            result.fold(error = {
                view.hideProgressView()
                view.enableDaySelectorOptions()
            }, success = {
                weeklyMenu = it
                view.hideProgressView()
                if(weeklyMenu.menuDays.isNotEmpty()){
                    view.enableDaySelectorOptions()
                    // This reads the stored selection rather than resetting it, so a day clicked
                    // before the load finished (for example 4, giving index 3) is the one shown.
                    view.showMenu(weeklyMenu.menuDays[currentDaySelected - 1])
                }
            })
        }
    }

    override fun detach() {
    }

    fun onBackButtonClicked(){
        view.closeView()
    }

    /**
     * runCatching swallows the lateinit access error while the menu is still loading, and any
     * out-of-range index, such as day 7 against five menu days. The new day is stored either way.
     */
    fun onWeekDayClicked(day: Int) {
        this.currentDaySelected = day
        runCatching {
            view.showMenu(weeklyMenu.menuDays[currentDaySelected - 1])
        }
    }

    fun onIntakeClicked(intake: Intake){
        view.showIntakeDetailsView(intake)
    }

    fun onInfoButtonClicked(intake: Intake){
        view.showIntakeDialog(intake)
    }

}
