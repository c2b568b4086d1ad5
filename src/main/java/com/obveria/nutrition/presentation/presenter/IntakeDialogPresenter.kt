package com.obveria.nutrition.presentation.presenter

import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.interactor.GetAlternativeIntake
import com.obveria.nutrition.presentation.ui.mapper.IntakeMapper
import com.obveria.nutrition.presentation.ui.model.IntakeUI

/**
 * Drives the intake dialog for the single IntakeUI given at construction.
 */
class IntakeDialogPresenter (
    view: IntakeDialogView,
    executor: Executor,
    private var intake: IntakeUI,
    private val getAlternativeIntake: GetAlternativeIntake
): Presenter<IntakeDialogPresenter.IntakeDialogView>(executor, view) {

    override fun attach() {

    }

    override fun detach() {

    }

    private val intakeMapper = IntakeMapper()

    /**
     * Only shows the progress view; this presenter does nothing more on this click.
     */
    fun onAlternativeButtonClicked() {
        view.showProgressView()
    }

    fun onCloseButtonClicked() {
        view.closeView()
    }

    /**
     * Passes the intake held since construction.
     */
    fun onShowMenuButtonClicked() {
        view.showIntakeDetailsView(intake)
    }

    interface IntakeDialogView: Presenter.View {
        fun showIntake(intake: IntakeUI)
        fun showIntakeDetailsView(intake: IntakeUI)
        fun closeView()
    }
}
