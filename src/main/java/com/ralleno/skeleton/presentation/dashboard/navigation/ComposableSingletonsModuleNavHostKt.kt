package com.ralleno.skeleton.presentation.dashboard.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ralleno.vimeo.presentation.VimeoScreen

// Shared composable lambdas used by the module navigation host.
internal object ComposableSingletonsModuleNavHostKt {
  // Empty composable content.
  internal val emptyContent: @Composable () -> Unit = {}

  // Navigation destination showing the Vimeo screen.
  internal val vimeoDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    VimeoScreen()
  }
}

/** The internal_submodule route's default content: nothing. */
@Composable
internal fun Preview() = ComposableSingletonsModuleNavHostKt.emptyContent()

/** The vimeo route: the Vimeo module's own screen. */
@Composable
internal fun VimeoReproductor() = VimeoScreen()
