/*
 * Splash state carrying the route SplashScreen navigates to next.
 */
package com.ralleno.skeleton.presentation.splash

import com.ralleno.navigation.Routes

data class Redirect(val route: Routes): SplashState()
