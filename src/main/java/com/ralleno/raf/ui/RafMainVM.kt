/*
 * Loads the RafModel once, when the view model is created, and exposes the outcome as a StateFlow
 * of UiState that starts at Loading.
 */
package com.ralleno.raf.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.raf.domain.RafRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class RafMainVM @Inject constructor(
    rafRepository: RafRepository,
    private val profileStore: ProfileStore
) : ViewModel() {

    private val _stateFlow: MutableStateFlow<UiState> = MutableStateFlow(Loading)

    val state: StateFlow<UiState> = _stateFlow

    init {
        // The state stays Loading until this coroutine finishes, and the coroutine is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            rafRepository.getRafModel()
                .onSuccess { rafModel ->
                    val userName = profileStore.getProfile()?.name.orEmpty()
                    _stateFlow.value = Success(rafModel, userName)
                }
                .onFailure {
                    _stateFlow.value = Error
                }
        }
    }
}
