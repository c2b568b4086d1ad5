/*
 * Immutable snapshot the submodule screen renders. Only currentModule is required, so the initial
 * state has empty items, fasting off and no trainer.
 */
package com.ralleno.skeleton.presentation.dashboard.submodulecreen

import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.Trainer

data class ViewState(
    val currentModule: String,
    val screenItems: List<List<AppModule>> = emptyList(),
    val isIntermittenFastingRunning: Boolean = false,
    val trainer: Trainer? = null,
)
