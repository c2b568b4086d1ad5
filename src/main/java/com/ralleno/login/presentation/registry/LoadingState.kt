package com.ralleno.login.presentation.registry

/**
 * Set while the email check and the recovery request run.
 */
object LoadingState : RegistryState()
