/*
 * Input state holding the email text, which starts and resets empty.
 */
package com.ralleno.login.presentation.registry

data class InsertEmailState(val text: String) : RegistryState()
