/*
 * Failure state; the VM fills error with a string resource id.
 */
package com.ralleno.login.presentation.registry

data class ErrorState(val error: Int?) : RegistryState()
