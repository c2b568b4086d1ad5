/*
 * Sealed root of the states that SplashScreen switches on.
 */
package com.ralleno.skeleton.presentation.splash

sealed class SplashState
