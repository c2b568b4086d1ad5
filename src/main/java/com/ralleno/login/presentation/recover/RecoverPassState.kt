/*
 * Lists the four screen states of password recovery as singleton objects.
 */
package com.ralleno.login.presentation.recover

sealed class RecoverPassState {
    object Form : RecoverPassState()
    object Loading : RecoverPassState()
    object Success : RecoverPassState()
    object Error : RecoverPassState()
}
