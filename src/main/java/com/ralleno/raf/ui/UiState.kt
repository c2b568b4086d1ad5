package com.ralleno.raf.ui

/**
 * Root of the states RafMainVM publishes; being sealed, its subclasses stay in this module and
 * package.
 */
internal sealed class UiState
