/*
 * Fetches the weekly menu for the current profile's user as soon as the dialog attaches, then
 * picks one reaction. GetWeeklyMenu runs on the IO dispatcher inside the presenter scope. The
 * result is folded back in the scope's own context and reduced to at most one view call. A failed
 * fetch is only printed, leaving the dialog open with no message.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.GetWeeklyMenu
import com.obveria.nutrition.domain.model.CurrentNutritionProfile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeneratingMenuDialogPresenter(
    view: GeneratingMenuDialogView,
    executor: Executor,
    private val currentNutritionProfile: CurrentNutritionProfile,
    private val getWeeklyMenu: GetWeeklyMenu
) : Presenter< GeneratingMenuDialogPresenter.GeneratingMenuDialogView>(executor, view) {

    interface GeneratingMenuDialogView : View {
        fun showKcalMore3000Alert()
        fun showWeeklyMenuView()
        fun showNotViableKcalAlert()
    }

    override fun attach() {
        scope.launch {
            val res = withContext(Dispatchers.IO) {
                getWeeklyMenu.invoke(
                    GetWeeklyMenu.Params(currentNutritionProfile.userId!!)
                )
            }

            res.fold({ failure ->

                println("Error getting weekly menu: ERROR: $failure")

            }, { weeklyMenu ->
                // A menu still being processed waits for the button; a ready one alerts on its
                // kcal or opens the week.
                when {
                    !weeklyMenu.processed -> Unit
                    // Viability is tested before the calorie limit, so a non-viable menu of 3500
                    // kcal shows the not-viable alert and not the 3000 alert.
                    !weeklyMenu.viableKcal -> view.showNotViableKcalAlert()
                    // The test is strictly greater: 3200 shows the alert, while exactly 3000 falls
                    // through and opens the weekly menu.
                    weeklyMenu.kcalDay > 3000 -> view.showKcalMore3000Alert()
                    else -> view.showWeeklyMenuView()
                }
            })
        }
    }

    override fun detach() {
    }
}
