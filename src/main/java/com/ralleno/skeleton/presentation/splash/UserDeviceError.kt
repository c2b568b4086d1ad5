/*
 * Splash state shown when the device check returns a NetworkError.
 */
package com.ralleno.skeleton.presentation.splash

object UserDeviceError : SplashState()
