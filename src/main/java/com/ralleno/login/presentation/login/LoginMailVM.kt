/*
 * Holds the email login screen's state as Compose state and moves it from the form, to loading,
 * then to success or error. loginUser first authenticates and logs in only if that succeeds. Both
 * repository calls run on the IO dispatcher, and resetView returns the screen to the form.
 */
package com.ralleno.login.presentation.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralleno.login.domain.LoginRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class LoginMailVM @Inject constructor(private val loginRepository: LoginRepository) : ViewModel() {

    var viewState by mutableStateOf<LoginMailState>(LoginMailState.Form)
        private set

    fun loginUser(insertedEmail: String, password: String) {
        // A blank email or password leaves the state unchanged, with no Loading and no repository
        // call.
        if (insertedEmail.isEmpty() || password.isEmpty()) {
            return
        }
        viewState = LoginMailState.Loading

        // first on IO call authentication then call login
        viewModelScope.launch(Dispatchers.IO) {
            // Either failure sets Error with the throwable's message, which may be null.
            loginRepository.authenticate().onSuccess {
                loginRepository.login(insertedEmail, password).onSuccess {
                    viewState = LoginMailState.Success(insertedEmail)
                }.onFailure { error ->
                    viewState = LoginMailState.Error(error.message)
                }
            }.onFailure { error ->
                viewState = LoginMailState.Error(error.message)
            }
        }
    }

    fun resetView() {
        viewState = LoginMailState.Form
    }
}
