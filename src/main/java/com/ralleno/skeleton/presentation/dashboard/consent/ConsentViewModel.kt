/*
 * Passes the user's terms-and-conditions and commercial-marketing choices to the injected
 * repository on the view model's coroutine scope, and runs the caller's callback only when that
 * call succeeds.
 */
package com.ralleno.skeleton.presentation.dashboard.consent

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralleno.skeleton.domain.AppUpdateRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class ConsentViewModel @Inject constructor(
    private val appModuleUpdateRepository: AppUpdateRepository,
) : ViewModel() {

    /**
     * Returns the launched Job, which is cancelled when the view model is cleared. A failed result
     * is only logged, so the callback then never runs.
     */
    fun setConsent(termsAndConditions: Boolean, commercialMarketing: Boolean, callback: () -> Unit) =
        viewModelScope.launch {
            appModuleUpdateRepository.setVivagymConsent(termsAndConditions, commercialMarketing)
                .onSuccess { callback() }
                .onFailure { Log.e("ConsentViewModel", "Error setting consent", it) }
        }
}
