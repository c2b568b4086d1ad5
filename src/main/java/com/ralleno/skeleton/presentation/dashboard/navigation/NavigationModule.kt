/*
 * Sends a tapped dashboard module to where it belongs: a route in the home or main
 * NavHostController, a launcher in a feature library, a Custom Tab, or an access-denied dialog.
 * onModuleClick is the single entry point and checks hasAccess before anything else. It then logs
 * an analytics event and picks a branch: first by whether submodules exist, then by moduleType.
 * Most branches that navigate the home graph also call onOptionChange so the caller can track the
 * selection. Branches that launch other screens or run an action do not call it.
 */
package com.ralleno.skeleton.presentation.dashboard.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import com.google.firebase.analytics.FirebaseAnalytics
import com.obveria.workouts.Actions
import com.obveria.nutrition.presentation.ui.openIntermittent
import com.obveria.nutrition.presentation.ui.openProfiler
import com.obveria.nutrition.presentation.ui.openWeekly
import com.obveria.qr.presentation.openQr
import com.ralleno.one_xperience.openOneExperience
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.navigation.Routes
import com.ralleno.shared.data.repository.getAppColorInt

/**
 * homeNavController drives the dashboard content, and mainNavController is used only to leave for
 * login. The lambdas let the caller own logout, theme switching and selection state.
 */
class NavigationModule(
    private val mainNavController: NavHostController,
    private val homeNavController: NavHostController,
    private val context: Context,
    var optionSelected: String,
    private val logout: () -> Unit,
    private val onDarkModeClick: () -> Unit,
    private val onOptionChange: (AppModule) -> Unit,
) {

    /**
     * Obtained once per instance from the same context used to launch screens.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Handles one tap and returns nothing. Navigation happens through the controllers, external
     * work through the context, and the selection change through onOptionChange.
     */
    fun onModuleClick(
        module: AppModule,
        submodules: List<AppModule>,
    ) {
        Log.e("MODULE CLICK", "Module name: " + module.moduleId + " type: " + module.moduleType)
        // Without access, the tap only shows a dialog, and only if noAccessMessage is non-null.
        // Otherwise nothing happens.
        if (module.hasAccess) {
            // The moduleId itself is the event name, sent with an empty parameter bundle.
            analytics.logEvent(module.moduleId, bundleOf())
            // Submodules take precedence over moduleType. A module with id "fit" and any children
            // always goes to "submodule/fit", whatever its type.
            if (submodules.isNotEmpty()) {
                homeNavController.navigate("submodule/${module.moduleId}") {
                    // Removes "home" and everything above it from the back stack before pushing
                    // the submodule screen, so dashboard screens do not pile up.
                    popUpTo("home") { inclusive = true }
                }
                onOptionChange(module)
            } else {
                // Conditions are checked top to bottom, and only the first matching type runs.
                when {
                    module.moduleType == "home" -> {
                        homeNavController.navigate(module.moduleId) {
                            // Pops the whole home graph inclusively, leaving the chosen home
                            // destination as the only entry.
                            popUpTo(homeNavController.graph.id) { inclusive = true }
                        }
                        onOptionChange(module)
                    }

                    module.moduleType == "vimeoChannel" -> {
                        // A missing vimeoId becomes an empty string, while the other options stay
                        // nullable.
                        homeNavController.navigate(
                            Routes.VimeoChannel(
                                module.moduleOptions?.vimeoId ?: "",
                                module.moduleOptions?.maxVideos,
                                vimeoToken = module.moduleOptions?.vimeoToken,
                                containerType = module.moduleOptions?.containerType,
                                removeFromName = module.moduleOptions?.removeFromName,
                                filter = module.moduleOptions?.filter
                            ).value
                        ) {
                            popUpTo("home") { inclusive = true }
                        }
                        onOptionChange(module)
                    }

                    module.moduleType == "profile" -> {
                        // No popUpTo here, so the profile is pushed on top and back returns to the
                        // previous dashboard screen.
                        homeNavController.navigate(
                            Routes.Profile(
                                module.moduleOptions?.personalInfo,
                                module.moduleOptions?.gestionaCuota,
                                module.moduleOptions?.misPagos,
                                module.moduleOptions?.metodosPago
                            ).value
                        )
                        onOptionChange(module)
                    }

                    module.moduleType == "vimeo" -> {
                        homeNavController.navigate(
                            Routes.Vimeo(
                                containerType = module.moduleOptions?.containerType,
                                rootChannelId = module.moduleOptions?.rootChannelId,
                                vimeoToken = module.moduleOptions?.vimeoToken
                            ).value
                        ) {
                            popUpTo("home") { inclusive = true }
                        }
                        onOptionChange(module)
                    }

                    // Matched against the route's string value rather than a literal.
                    module.moduleType == Routes.TrainingPtModule.value -> {
                        Actions.openPersonalTrainer(context)
                    }

                    module.moduleType == "qr" -> {
                        context.openQr()
                    }

                    module.moduleType == "chat" -> {
                        // If a trainer is stored, chat opens directly with that trainer's uid,
                        // image and name. Otherwise the trainer selection screen opens.
                        CoachStore(context).getMyTrainer()?.let {
                            com.obveria.mycoach.Actions.openChat(
                                context,
                                it.uid,
                                it.image,
                                it.name
                            )
                        } ?: run {
                            com.obveria.mycoach.Actions.openSelectedTrainer(context)
                        }
                    }

                    module.moduleType == "nutritionEC" -> {
                        context.openProfiler()
                    }

                    module.moduleType == "nutritionPS" -> {
                        context.openWeekly(
                            limit = module.moduleOptions?.limit
                        )
                    }

                    module.moduleType == "nutritionAyuno" -> {
                        context.openIntermittent()
                    }

                    module.moduleType == "baf" -> {
                        com.ralleno.bringfriend.Actions.openBringFriend(context)
                    }

                    module.moduleType == "stats" -> {
                        com.obveria.stats.Actions.openStats(context)
                    }

                    module.moduleType == "test" -> {
                        com.obveria.test.Actions.openMainTest(context)
                    }

                    module.moduleType == "locator" -> {
                        com.obveria.locator.Actions.openLocator(context)
                    }

                    module.moduleType == "social" -> {
                        com.obveria.social.Actions.openSocialNetwork(context)
                    }

                    module.moduleType == "support" -> {
                        com.obveria.support.Actions.openSupportActivity(context)
                    }

                    // safeNavigate is reached through the Routes.Dashboard scope. Unlike the other
                    // home-graph branches, this one leaves onOptionChange uncalled.
                    module.moduleType == "pt" -> {
                        with(Routes.Dashboard) {
                            homeNavController.safeNavigate(module.moduleId) {
                                popUpTo("home") { inclusive = true }
                            }
                        }
                    }

                    module.moduleType == Routes.Link.value -> {
                        // Without a url, the whole handler returns silently.
                        val url = module.moduleOptions?.url ?: return
                        val builder = CustomTabsIntent.Builder()
                        builder.apply {
                            setToolbarColor(context.getAppColorInt())
                            setShowTitle(true)
                        }
                        val customTabsIntent = builder.build()
                        // The URL is set as the intent's data and started with startActivity,
                        // applying the app color and title settings built above.
                        customTabsIntent.intent.data = Uri.parse(url)
                        context.startActivity(customTabsIntent.intent)
                    }

                    module.moduleType == "linkAutologin" -> {
                        // Uses the Activity overload when the context is an Activity, otherwise
                        // the Context overload. refreshHome is true only when the option is
                        // explicitly true, so null counts as false.
                        val activivty = (context as? Activity)
                        if(activivty != null) {
                            activivty.openOneExperience(
                                module.moduleOptions?.resourceId,
                                module.moduleId,
                                module.moduleOptions?.refreshHome == true
                            )
                        }else {
                            context.openOneExperience(
                                module.moduleOptions?.resourceId,
                                module.moduleId,
                                module.moduleOptions?.refreshHome == true
                            )
                        }
                    }

                    module.moduleType == "logout" -> {
                        // The caller's logout runs before navigation. Popping up to LoginInit
                        // inclusively keeps a single login entry on the main stack.
                        logout()
                        mainNavController.navigate(Routes.LoginInit.value) {
                            popUpTo(Routes.LoginInit.value) { inclusive = true }
                        }
                    }

                    module.moduleType == "darkMode" -> {
                        onDarkModeClick()
                    }

                    else -> {
                        // The route falls back to moduleId when moduleType is null. The pop is
                        // non-inclusive, so an existing entry for that route stays and anything
                        // above it is removed.
                        with(Routes.Dashboard) {
                            homeNavController.safeNavigate(route = module.moduleType ?: module.moduleId) {
                                popUpTo(module.moduleType ?: module.moduleId)
                            }
                        }
                        onOptionChange(module)
                    }
                }
            }
        } else {
            // The dialog has no buttons and is dismissed by the platform's default cancel
            // behaviour.
            module.noAccessMessage?.let {
                val dialog = AlertDialog.Builder(context)
                dialog.setMessage(it).create().show()
            }
        }
    }
}
