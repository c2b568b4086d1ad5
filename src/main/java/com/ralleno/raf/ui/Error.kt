package com.ralleno.raf.ui

/**
 * The refer-a-friend data could not be loaded.
 */
internal object Error : UiState()
