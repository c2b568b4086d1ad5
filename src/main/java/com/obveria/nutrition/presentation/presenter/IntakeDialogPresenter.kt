/*
 * Drives a dialog that shows one meal intake and lets the user swap its dish for an alternative.
 * The intake is mutable presenter state: it starts as the constructor value and is replaced when
 * an alternative menu returns a matching intake. Because "show menu" forwards whatever intake is
 * current at that moment, it shows the swapped intake after a successful alternative request.
 */
package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.GetAlternativeIntake
import com.obveria.nutrition.domain.model.CurrentNutritionProfile
import com.obveria.nutrition.presentation.ui.mapper.IntakeMapper
import com.obveria.nutrition.presentation.ui.model.IntakeUI
import com.ralleno.shared.data.repository.getAppLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntakeDialogPresenter (
    view: IntakeDialogView,
    executor: Executor,
    private var intake: IntakeUI,
    private val getAlternativeIntake: GetAlternativeIntake,
    private val currentNutritionProfile: CurrentNutritionProfile
): Presenter<IntakeDialogPresenter.IntakeDialogView>(executor, view) {

    override fun attach() {

    }

    override fun detach() {

    }

    private val intakeMapper = IntakeMapper()

    /**
     * Asks for an alternative to the intake's first dish and shows the intake as the new menu has
     * it; a failure only hides the progress view.
     */
    fun onAlternativeButtonClicked() {
        view.showProgressView()
        scope.launch {
            val response = withContext(Dispatchers.IO) {
                // The !! throws if the profile has no userId, and dishes[0] needs the intake to
                // hold at least one dish; only that first dish's orderId is sent.
                getAlternativeIntake.invoke(GetAlternativeIntake.Params(currentNutritionProfile.userId!!,
                    intake.day, intake.id, intake.dishes[0].orderId, getAppLanguage()))
            }
            // The left branch is the failure case and the right branch carries the new menu; the
            // progress view is hidden on both paths.
            response.fold({ view.hideProgressView() }, { menu ->
                view.hideProgressView()
                // Day is treated as 1-based: for day 3 the lookup reads menuDays[2]. If no intake
                // in that day has the same id, the old intake stays and the view is not refreshed.
                menu.menuDays[intake.day - 1].intakes.firstOrNull { it.intakeId == intake.id }?.let {
                    intake = intakeMapper.transform(it)
                    view.showIntake(intake)
                }
            })
        }
    }

    fun onCloseButtonClicked() {
        view.closeView()
    }

    fun onShowMenuButtonClicked() {
        view.showIntakeDetailsView(intake)
    }

    interface IntakeDialogView: Presenter.View {
        fun showIntake(intake: IntakeUI)
        fun showIntakeDetailsView(intake: IntakeUI)
        fun closeView()
    }
}
