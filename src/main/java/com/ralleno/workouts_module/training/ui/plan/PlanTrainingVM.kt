/*
 * Fetches a training plan's detail for a screen, keyed by a url from the saved-state arguments,
 * and publishes Loading, Success or Error in a saved state. On creation a coroutine decodes the
 * url, takes the text after the host as the id, requests the detail, then pairs it with the listed
 * plan whose url matches the decoded url, or null.
 */
package com.ralleno.workouts_module.training.ui.plan

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import com.ralleno.workouts_module.training.domain.WorkoutRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PlanTrainingVM  @Inject constructor(
    private val workoutRepository: WorkoutRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    var state by savedStateHandle.saveable { mutableStateOf<UiState>(UiState.Loading) }
        private set

    init {
       viewModelScope.launch {
          val url = savedStateHandle.get<String>("url")
          val decodedUrl = url?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) } ?: ""
          // The workout id is whatever follows the host part of the decoded url
          val workoutId = decodedUrl.split("obveria.com/").last()
          workoutRepository.getWorkoutDetail(workoutId).onSuccess {
              val selectedTrainingPlan = workoutRepository.planList.firstOrNull() {
                  it.url == decodedUrl
              }
              state = UiState.Success(it, selectedTrainingPlan)
          }.onFailure {
               state = UiState.Error
           }
       }
    }
}
