/*
 * State telling the screen to navigate to the carried route.
 */
package com.ralleno.login.presentation.registry

import com.ralleno.navigation.Routes

data class Redirect(val route: Routes) : RegistryState()
