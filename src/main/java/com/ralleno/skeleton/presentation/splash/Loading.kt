package com.ralleno.skeleton.presentation.splash

/**
 * The first state, and the last one on a rooted device: the splash image with nothing else.
 */
object Loading : SplashState()
