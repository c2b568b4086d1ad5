/*
 * ViewModel that loads the workout plan list once, when it is created, and exposes the outcome as
 * Compose state. state starts as Loading. A coroutine in viewModelScope then replaces it with
 * Success holding the list, or with Error.
 */
package com.ralleno.workouts_module.training.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import com.ralleno.workouts_module.training.domain.WorkoutRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class TrainingHostVM @Inject constructor(
    private val workoutRepository: WorkoutRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    var state by savedStateHandle.saveable { mutableStateOf<UiState>(UiState.Loading) }
        private set


    /**
     * Runs once for each new ViewModel instance, so a recreated instance fetches again.
     */
    init {
        viewModelScope.launch {
            val result = workoutRepository.getWorkouts()

            // A Result is either success or failure, so exactly one branch runs. On success
            // getOrNull returns the non-null list, so the !! does not throw.
            if (result.isSuccess) {
                state = UiState.Success(result.getOrNull()!!)
            }

            if (result.exceptionOrNull() != null) {
                state = UiState.Error
            }
        }
    }

}
