package com.ralleno.vimeo.presentation

/**
 * Shown until the modules have been fetched: the view state's starting value.
 */
object LoadingState : VimeoViewState()
