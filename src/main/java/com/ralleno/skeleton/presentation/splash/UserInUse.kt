/*
 * Splash state for a failed device check, carrying its route.
 */
package com.ralleno.skeleton.presentation.splash

import com.ralleno.navigation.Routes

data class UserInUse(
    val route: Routes,
) : SplashState()
