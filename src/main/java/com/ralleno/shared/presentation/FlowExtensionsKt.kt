package com.ralleno.shared.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Transforms a Flow to a StateFlow
 * @param scope [CoroutineScope] that will subscribe to the flow
 * @param initial Initial value of StateFlow while the flow is emitting nothing
 * @param started How the flow will be started, defaulting to the flow living as long as the subscription
 *
 * @return [StateFlow] that will live as long as the [scope] is active and optionally started as defined by [started]
 */
fun <T> Flow<T>.toState(
    scope: CoroutineScope,
    initial: T,
    started: SharingStarted = SharingStarted.WhileSubscribed(),
): StateFlow<T> = stateIn(scope, started, initial)
