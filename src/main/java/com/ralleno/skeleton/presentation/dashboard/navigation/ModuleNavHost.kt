/*
 * Builds the dashboard's Compose navigation graph inside a NavHost padded by the caller's
 * paddingValues, mapping route patterns to screens. Each destination usually passes a selection
 * key to onSelectedOption, then either draws a Compose screen or hosts a fragment through
 * AndroidViewModules with the shared fragmentManager. Routes come from Routes values or from
 * literal patterns whose path and query arguments are read back from the back-stack entry's
 * arguments bundle. Callers' onModuleClick reaches only HomeScreen, while navController is handed
 * to screens that navigate further.
 */
package com.ralleno.skeleton.presentation.dashboard.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.obveria.administrativeprofile.presentation.ui.fragments.ProfileMenuFragment
import com.obveria.directedactivities.presentation.ui.fragments.GroupClassesFragment
import com.obveria.personalprofile.presentation.ui.fragments.PersonalProfileFragment
import com.obveria.wearables.presentation.ui.fragments.WearablesFragment
import com.obveria.workouts.presentation.ui.fragments.ListExercisesFragment
import com.obveria.workouts.presentation.ui.fragments.VirtualPtFragment
import com.obveria.workouts.presentation.ui.fragments.WorkoutsFragment
import com.obveria.workouts.presentation.ui.fragments.WorkoutsLibraryFragment
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.navigation.Routes
import com.ralleno.raf.ui.RafMainRoute
import com.ralleno.shared.presentation.navigateToShare
import com.ralleno.shared.presentation.navigateToUrl
import com.ralleno.skeleton.presentation.androidview.AndroidViewModules
import com.ralleno.skeleton.presentation.dashboard.NotFountScreen
import com.ralleno.skeleton.presentation.dashboard.home.HomeScreen
import com.ralleno.skeleton.presentation.dashboard.submodulecreen.SubmoduleScreen
import com.ralleno.vimeo.presentation.channel.VimeoChannelScreen
import com.ralleno.workouts_module.training.ui.TrainingView

/**
 * onSelectedOption is called directly in destination content, so it runs on every composition of
 * that destination, not once per navigation event.
 */
@Composable
fun ModuleNavHost(
    paddingValues: PaddingValues,
    navController: NavHostController,
    startDestination: String = "home",
    onModuleClick: (AppModule, List<AppModule>) -> Unit,
    fragmentManager: FragmentManager,
    onSelectedOption: (String) -> Unit,
    startComposable: @Composable () -> Unit = { Preview() }
) {

    // Read once here so the Raf callbacks below can open URLs and share content from this
    // composition's context.
    val context = LocalContext.current
    NavHost(
        navController,
        startDestination,
        modifier = Modifier.padding(paddingValues = paddingValues)
    ) {
        // Define an internal submodule composable
        composable("internal_submodule") {
            // Draws whatever the caller passes in, falling back to Preview() when no
            // startComposable is given.
            startComposable()
        }

        composable(Routes.Home.value) {
            // Home reports the literal "home" while most other destinations report their Routes
            // value.
            onSelectedOption("home")
            HomeScreen(onModuleClick = onModuleClick)
        }

        // The query arguments in this pattern are not read in this block; VimeoReproductor is
        // called without parameters.
        composable("vimeo?moduleId={moduleId}&rootChannelId={rootChannelId}&vimeoToken={vimeoToken}&containerType={containerType}") { VimeoReproductor() }
        composable("vimeoChannel/{moduleId}?maxVideos={maxVideos}&rootChannelId={rootChannelId}&vimeoToken={vimeoToken}&containerType={containerType}&removeFromName={removeFromName}&filter={filter}") {
            // The channel screen gets navController so it can navigate onward from within the
            // graph.
            VimeoChannelScreen(navController)
        }
        // All four query arguments are optional; an absent one makes getString return null, and a
        // literal "null", as in profile?personalInfo=null, is mapped to null too.
        composable("profile?personalInfo={personalInfo}&gestionaCuota={gestionaCuota}&misPagos={misPagos}&metodosPago={metodosPago}") { backStackEntry ->
            // Routes.Profile writes an absent page as the text "null": the card's own page then.
            val personalInfo = backStackEntry.arguments?.getString("personalInfo")?.takeUnless { it == "null" }
            val gestionaCuota = backStackEntry.arguments?.getString("gestionaCuota")?.takeUnless { it == "null" }
            val misPagos = backStackEntry.arguments?.getString("misPagos")?.takeUnless { it == "null" }
            val metodosPago = backStackEntry.arguments?.getString("metodosPago")?.takeUnless { it == "null" }
            onSelectedOption("profile")
            AndroidViewModules(
                fragmentManager = fragmentManager,
                fragment = ProfileMenuFragment.newInstance(personalInfo, gestionaCuota, misPagos, metodosPago)
            )
        }
        composable(Routes.Raf.value) {
            onSelectedOption(Routes.Raf.value)
            // The first callback opens a URL through the context; the second shares content only
            // when it is non-null, so a null share request does nothing.
            RafMainRoute({ url -> context.navigateToUrl(url) }, { content ->
                content?.let { context.navigateToShare(it) }
            })
        }

        composable("submodule/{moduleId}") { backStackEntry ->
            val moduleId = backStackEntry.arguments?.getString("moduleId")
            // A missing moduleId is reported as an empty string, so the selection key is never
            // null.
            onSelectedOption(moduleId ?: "")
            SubmoduleScreen(navController, fragmentManager)
        }

        composable("not-found/{moduleId}") { backStackEntry ->
            val moduleId = backStackEntry.arguments?.getString("moduleId")
            onSelectedOption(moduleId ?: "")
            // The same empty-string fallback reaches NotFountScreen when the path argument is
            // absent.
            NotFountScreen(moduleId ?: "")
        }

        composable(Routes.TrainWorkouts.value) {
            // This destination and TrainLibrary host fragments without calling onSelectedOption,
            // so they report no selection key of their own.
            AndroidViewModules(fragmentManager = fragmentManager, fragment = WorkoutsFragment.newInstance())
        }
        composable(Routes.TrainLibrary.value) {
            AndroidViewModules(fragmentManager = fragmentManager, fragment = ListExercisesFragment.newInstance())

        }
        composable(Routes.Challenge.value) {
            // Challenge, Stats, Test, Chat, Social, Locator and Support only report their key;
            // their blocks place no screen content.
            onSelectedOption(Routes.Challenge.value)
        }
        composable(Routes.Virtual.value) {
            onSelectedOption(Routes.Virtual.value)
            AndroidViewModules(fragmentManager = fragmentManager, fragment = VirtualPtFragment.newInstance())
        }
        composable(Routes.Stats.value) {
            onSelectedOption(Routes.Stats.value)
        }
        composable(Routes.Test.value) {
            onSelectedOption(Routes.Test.value)
        }
        composable(Routes.Chat.value) {
            onSelectedOption(Routes.Chat.value)
        }
        composable(Routes.Wearables.value) {
            onSelectedOption(Routes.Wearables.value)
            AndroidViewModules(fragmentManager = fragmentManager, fragment = WearablesFragment.newInstance())
        }
        composable(Routes.Social.value) {
            onSelectedOption(Routes.Social.value)
        }
        composable(Routes.Locator.value) {
            onSelectedOption(Routes.Locator.value)
        }
        composable(Routes.PersonalProfile.value) {
            // Reports the Home route's value rather than its own, so the home option is the one
            // marked for this page.
            onSelectedOption(Routes.Home.value)
            AndroidViewModules(fragmentManager = fragmentManager, fragment = PersonalProfileFragment.newInstance())
        }
        composable(Routes.Activities.value) {
            onSelectedOption(Routes.Activities.value)
            AndroidViewModules(fragmentManager = fragmentManager, fragment = GroupClassesFragment.newInstance())
        }
        composable(Routes.Support.value) {
            onSelectedOption(Routes.Support.value)
        }
        composable(Routes.ClientWorkouts.value) {
            onSelectedOption(Routes.ClientWorkouts.value)
            // Drawn as a Compose view directly, unlike the neighbouring destinations that host
            // fragments.
            TrainingView()
        }
        composable(Routes.ClientWorkoutsW.value) {
            onSelectedOption(Routes.ClientWorkoutsW.value)
            // A separate route from ClientWorkouts, hosting the workouts library fragment and
            // reporting its own key.
            AndroidViewModules(fragmentManager = fragmentManager, fragment = WorkoutsLibraryFragment.newInstance())
        }
    }
}
