/*
 * Splash state for no connectivity; SplashScreen shows a toast and stays.
 */
package com.ralleno.skeleton.presentation.splash

object InternetError : SplashState()
