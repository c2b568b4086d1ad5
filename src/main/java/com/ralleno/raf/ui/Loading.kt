package com.ralleno.raf.ui

/**
 * The first state, until the refer-a-friend data arrives.
 */
internal object Loading : UiState()
