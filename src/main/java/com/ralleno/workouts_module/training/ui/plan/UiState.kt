/*
 * Defines the three parcelable screen states so the view model can keep the current one in saved
 * state; Success holds the loaded detail plus a matching plan, which may be null.
 */
package com.ralleno.workouts_module.training.ui.plan

import android.os.Parcelable
import com.ralleno.coredata.data.models.TrainingPlan
import com.ralleno.coredata.data.models.TrainingPlanDetail
import kotlinx.parcelize.Parcelize

sealed class UiState : Parcelable{
    @Parcelize
    object Loading : UiState()

    @Parcelize
    data class Success(
        val value : TrainingPlanDetail,
        val selectedTrainingPlan: TrainingPlan?
    ) : UiState()

    @Parcelize
    object Error : UiState()
}
