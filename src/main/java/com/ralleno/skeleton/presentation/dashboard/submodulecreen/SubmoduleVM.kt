/*
 * Builds the submodule screen state by combining the stored app-module tree with the module id
 * kept in SavedStateHandle under "moduleId". Each emission from either flow reruns calculate. It
 * keeps only the selected module's submodules flagged showInHome and passes them through
 * sortAndPrepareToPrint into the nested list the screen shows. The result is exposed through
 * toState in viewModelScope, starting from a ViewState that holds only the current id.
 */
package com.ralleno.skeleton.presentation.dashboard.submodulecreen

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obveria.nutrition.presentation.ui.activity.NutritionMenuActivity
import com.ralleno.coredata.data.models.AppModules
import com.ralleno.coredata.data.models.getSubmodules
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.shared.presentation.toState
import com.ralleno.skeleton.domain.AppModuleRepository
import com.ralleno.skeleton.presentation.dashboard.sortAndPrepareToPrint
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.combine

class SubmoduleVM @Inject constructor(
    @ApplicationContext private val context: Context,
    appModuleRepository: AppModuleRepository,
    savedStateHandle: SavedStateHandle,
    private val coachStore: CoachStore,
) : ViewModel() {

    private val appModuleState = appModuleRepository.getDataModules()
    /**
     * Falls back to an empty id when the saved arguments carry no moduleId.
     */
    private val selectedModuleId = savedStateHandle.getStateFlow("moduleId", "")
    val viewState = appModuleState
        .combine(selectedModuleId, ::calculate)
        .toState(viewModelScope, ViewState(selectedModuleId.value))

    /**
     * The fasting-service check and the trainer lookup run here synchronously, so they only
     * refresh when the modules or the selected id emit again.
     */
    private fun calculate(
        appModules: AppModules,
        selectedModuleId: String
    ) = ViewState(
        currentModule = selectedModuleId,
        screenItems = appModules.getSubmodules(selectedModuleId)
            .filter { appModule -> appModule.showInHome }
            .sortAndPrepareToPrint(),
        isIntermittenFastingRunning = with(NutritionMenuActivity) { context.isMyServiceRunning() },
        trainer = coachStore.getMyTrainer()
    )
}
