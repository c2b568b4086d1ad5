/*
 * Validates an email, then authenticates and requests password recovery through the repository on
 * the IO dispatcher, exposing the outcome as Compose state.
 */
package com.ralleno.login.presentation.recover

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralleno.login.domain.LoginRepository
import com.ralleno.shared.presentation.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecoverPassVM @Inject constructor(
    private val loginRepository: LoginRepository,
) : ViewModel() {
    /**
     * The private setter means only this class changes the state; Compose recomposes readers on
     * each write.
     */
    var viewState: RecoverPassState by mutableStateOf(RecoverPassState.Form)
        private set

    fun resetToForm() {
        viewState = RecoverPassState.Form
    }

    fun recoverPass(email: String) {
        // An invalid address fails at once, without starting a coroutine.
        if (!email.isValidEmail()) {
            viewState = RecoverPassState.Error
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val authResult: Result<Int> = loginRepository.authenticate()
            // Recovery is requested only after authentication succeeds.
            if (authResult.isSuccess) {
                val recoverResult: Result<Int> =
                    loginRepository.recoverPassword(email)

                if (recoverResult.isSuccess) {
                    viewState = RecoverPassState.Success
                }
                if (recoverResult.exceptionOrNull() != null) {
                    viewState = RecoverPassState.Error
                }
            }
            // A Result is either success or failure, so at most one of each pair of checks writes
            // the state.
            if (authResult.exceptionOrNull() != null) {
                viewState = RecoverPassState.Error
            }
        }
    }
}
