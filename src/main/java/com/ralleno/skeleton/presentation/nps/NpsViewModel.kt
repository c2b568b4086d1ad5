/*
 * Lets the user answer or decline an NPS item taken from saved navigation state. Each action calls
 * the repository inside viewModelScope and runs the caller's dismiss callback only on success.
 * Failures, and a rating of 0, put an error into the error flow, and dismissError clears it.
 */
package com.ralleno.skeleton.presentation.nps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralleno.coredata.data.models.NpsItem
import com.ralleno.coredata.data.models.RatingReq
import com.ralleno.skeleton.domain.NpsRepository

import jakarta.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NpsViewModel @Inject constructor(
    private val npsRepository: NpsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException during construction if "npsItem" is missing, so
     * the view model cannot exist without an item.
     */
    val nps: NpsItem = checkNotNull(savedStateHandle["npsItem"])
    val error = MutableStateFlow<ErrorUI?>(null)

    fun rejectNps(dismiss: () -> Unit): Job = viewModelScope.launch {
        npsRepository.rejectNps(nps.id).onSuccess {
            dismiss()
        }.onFailure {
            error.update { ErrorUI.General }
            it.printStackTrace()
        }
    }

    fun rateNps(rating: Int, comment: String, dismiss: () -> Unit): Job = viewModelScope.launch {
        // A rating of 0 counts as no selection: it sets the rating error and skips the repository
        // call.
        if (rating == 0) {
            error.update { ErrorUI.Rating }
            return@launch
        }
        npsRepository.answerNps(
            nps.id,
            RatingReq(rating, comment.ifBlank { null })
        ).onSuccess {
            dismiss()
        }.onFailure {
            it.printStackTrace()
            error.update { ErrorUI.General }
        }
    }

    fun dismissError() = error.update { null }
}
