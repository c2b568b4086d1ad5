/*
 * Mail login screen states: the form, loading, an optional error message, or success with the
 * mail.
 */
package com.ralleno.login.presentation.login

sealed class LoginMailState {
    object Form : LoginMailState()
    object Loading : LoginMailState()
    data class Error(val error: String? = null) : LoginMailState()
    data class Success(val mail: String) : LoginMailState()
}
