/*
 * Hosts the Vimeo navigation graph: a default route that shows caller-supplied content, and two
 * Vimeo routes that each log a Firebase Analytics event built from a route argument before showing
 * their screen. The whole host is inset by the given padding.
 */
package com.ralleno.vimeo.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralleno.vimeo.presentation.InternalVimeoScreen
import com.ralleno.vimeo.presentation.channel.VimeoChannelScreen

@Composable
fun VimeoNavHost(
    paddingValues: PaddingValues,
    navController: NavHostController,
    startDestination: String = "internal_submodule",
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // One analytics instance, taken from the current context, serves both Vimeo routes below.
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.padding(paddingValues)
    ) {
        composable("internal_submodule") {
            content.invoke()
        }
        // Only channelId is read here; the other query arguments stay in the back stack entry for
        // the screen to use.
        composable(route = "vimeo?channelId={channelId}&rootChannelId={rootChannelId}&vimeoToken={vimeoToken}&containerType={containerType}") { backStackEntry ->
            val channelId = backStackEntry.arguments?.getString("channelId")
            // String interpolation turns a missing channelId into "null", giving
            // "boton_vimeo_null"; the event carries an empty bundle.
            firebaseAnalytics.logEvent("boton_vimeo_${channelId}", bundleOf())
            InternalVimeoScreen(navController)
        }
        // moduleId is a path segment, while maxVideos and the rest are query arguments.
        composable(route = "vimeoChannel/{moduleId}?maxVideos={maxVideos}&rootChannelId={rootChannelId}&vimeoToken={vimeoToken}&containerType={containerType}") { backStackEntry ->
            val channelId = backStackEntry.arguments?.getString("moduleId")
            firebaseAnalytics.logEvent("boton_vimeoChannel_${channelId}", bundleOf())
            VimeoChannelScreen(navController)
        }
    }
}
