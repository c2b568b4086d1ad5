/*
 * Keeps composable lambdas as fields of an object, so the same instances are reused.
 * planTrainingContent is a navigation destination body that shows PlanTrainingScreen.
 */
package com.ralleno.workouts_module.training.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ralleno.workouts_module.training.ui.plan.PlanTrainingScreen

internal object ComposableSingletonsTrainingView {
  val emptyContent: @Composable (() -> Unit) = {

  }

  val planTrainingContent: @Composable (AnimatedContentScope.(NavBackStackEntry) ->
      Unit) = {

    val url = it.arguments?.getString("url")
    PlanTrainingScreen(

    )
  }
}
