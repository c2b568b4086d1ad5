/*
 * Sealed root of the screen states, so `when` checks can be exhaustive.
 */
package com.ralleno.login.presentation.registry

sealed class RegistryState
