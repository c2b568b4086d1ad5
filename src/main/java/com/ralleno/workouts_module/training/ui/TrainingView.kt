/*
 * Lays out a full-screen white scaffold that hosts its own navigation graph for the training
 * section. TrainingView creates the nav controller and hands it, with the scaffold's padding, to
 * TrainingNavHost. The host starts on a route that renders whatever menu content the caller passes
 * in, and a second route shows PlanTrainingScreen.
 */
package com.ralleno.workouts_module.training.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.google.firebase.analytics.FirebaseAnalytics
import com.ralleno.shared.ui.theme.white
import com.ralleno.workouts_module.training.ui.plan.PlanTrainingScreen

@Composable
fun TrainingView() {
    val trainingNavController  = rememberNavController()
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
    ) { paddingValues ->
            TrainingNavHost(paddingValues = paddingValues, navController = trainingNavController) {
                // The menu gets the same controller and padding values that the host receives.
                InternalTrainingMenu(paddingValues, trainingNavController)
            }
    }
}


@Composable
fun TrainingNavHost(paddingValues:PaddingValues,
                    navController: NavHostController,
                    startDestination: String = "internal_submodule",
                    content: @Composable () -> Unit = { }) {

    val context = LocalContext.current
    // The returned instance is not kept, and the call repeats on every recomposition.
    FirebaseAnalytics.getInstance(context)
    // The builder is remembered with content as its key, so passing a new content lambda rebuilds
    // the graph.
    NavHost(
        modifier = Modifier.padding(paddingValues),
        navController = navController,
        startDestination = startDestination,
        builder = remember<NavGraphBuilder.() -> Unit>(content) {
            {
                // This route name matches the default startDestination, so the host opens on the
                // content slot.
                composable("internal_submodule") { content() }
                // The {url} placeholder makes url a required path segment; for example,
                // "plan_training/abc" matches this route.
                composable(
                    route = "plan_training/{url}",
                     )
                {
                 PlanTrainingScreen()
                }
            }
        }
    )
}
