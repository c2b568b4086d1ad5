/*
 * Drives the email step of password recovery. checkEmail validates the address, asks the
 * repository whether it is accepted, then authenticates and requests a recovery mail. Each outcome
 * is published in viewState: an ErrorState for bad input, or a Redirect whose route carries the
 * email.
 */
package com.ralleno.login.presentation.registry

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralleno.login.R
import com.ralleno.login.domain.LoginRepository
import com.ralleno.navigation.Routes
import com.ralleno.shared.presentation.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegistryVM @Inject constructor(
    private val loginRepository: LoginRepository
) : ViewModel() {

    var viewState by mutableStateOf<RegistryState>(InsertEmailState(""))
        private set


    fun checkEmail(email : String){
        // Loading is set before the coroutine starts, so even an invalid address shows loading
        // briefly before the error.
        viewState =  LoadingState
        viewModelScope.launch(Dispatchers.IO) {

            if(email.isValidEmail().not()){
                viewState =ErrorState(R.string.email_not_valid_messsage)
                return@launch
            }

            // A successful check continues to recovery in the same coroutine; a failed one
            // redirects to the email error route.
            loginRepository.checkEmail(email)
                .onSuccess {

                    recoverPassword(email)
                }
                .onFailure {
                    viewState = Redirect(Routes.EmailErrorCheck(email))
                }
            }
        }

    /**
     * Both outcomes redirect to RegisterFeedback; the boolean tells the screen whether the
     * recovery request succeeded.
     */
    private suspend fun recoverPassword(email : String){
        // The request sends the temporary client token, which only authenticate() fetches.
        loginRepository.authenticate()

        loginRepository.recoverPassword(email)
            .onSuccess {
                viewState = Redirect(Routes.RegisterFeedback(email,true))
            }
            .onFailure {
                viewState =  Redirect(Routes.RegisterFeedback(email,false))
            }
    }

    /**
     * Restores the same empty input state the VM starts with.
     */
    fun resetView(){
        viewState =  InsertEmailState("")
    }
}
