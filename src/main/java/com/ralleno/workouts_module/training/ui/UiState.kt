/*
 * Models a training-plan load as loading, error or a list of plans, and is parcelable so it can be
 * saved and restored.
 */
package com.ralleno.workouts_module.training.ui

import android.os.Parcelable

import com.ralleno.coredata.data.models.TrainingPlan

import kotlinx.parcelize.Parcelize

sealed class UiState:Parcelable {
    @Parcelize
    data class Success(val plans:List<TrainingPlan>) : UiState()
    @Parcelize
    object Loading:UiState()
    @Parcelize
    object Error:UiState()
}
