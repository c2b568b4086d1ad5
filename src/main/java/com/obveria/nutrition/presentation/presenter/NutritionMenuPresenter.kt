/*
 * Runs the nutrition module's home screen. Attaching logs the application in, using the app
 * credentials plus the shared authentication username. Only after a successful login does it load
 * the user's nutrition profile into the shared CurrentNutritionProfile, which later card clicks
 * read. Most card clicks log an analytics event and then open a view. The weekly-menu card picks
 * between the menu and a generating screen from the profile's state.
 */
package com.obveria.nutrition.presentation.presenter

import com.google.firebase.analytics.FirebaseAnalytics
import com.obveria.authentication.Authentication
import com.obveria.nutrition.core.Executor
import com.obveria.nutrition.core.Presenter
import com.obveria.nutrition.domain.ApplicationCredentials
import com.obveria.nutrition.domain.LoginUseCase
import com.obveria.nutrition.domain.interactor.GetNutritionProfile
import com.obveria.nutrition.domain.model.CurrentNutritionProfile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NutritionMenuPresenter (
    view: NutritionMenuView,
    executor: Executor,
    private val loginUseCase: LoginUseCase,
    private val applicationCredentials: ApplicationCredentials,
    private val getNutritionProfile: GetNutritionProfile,
    private val currentNutritionProfile: CurrentNutritionProfile,
    private val fitnessHutAuthentication: Authentication,
    private val firebaseAnalytics: FirebaseAnalytics
) : Presenter<NutritionMenuPresenter.NutritionMenuView>(executor, view) {

    override fun attach() {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                val params = LoginUseCase.Params(
                    applicationCredentials.getUser(),
                    applicationCredentials.getPassword(),
                    fitnessHutAuthentication.username ?: ""
                )
                loginUseCase(params)
            }
            // A failed login is only printed, so the profile is never loaded and readyToRedirect
            // is never called.
            result.fold({
                println("Debug: Error authenticating application (nutrition module) $it")
            }, { tryGetNutritionProfile() })
        }
    }

    override fun detach() {
    }

    /**
     * Shows progress before launching, and both outcomes hide it. It is public, so it can be
     * called again to reload the profile.
     */
    fun tryGetNutritionProfile() {
        view.showProgressView()

        scope.launch {
            val either = withContext(Dispatchers.IO) {
                // The !! throws if userId is null when the request is built.
                val params = GetNutritionProfile.Params(currentNutritionProfile.userId!!)
                getNutritionProfile(params)
            }
            either.fold({
                view.hideProgressView()
                println("Debug: Error getting Nutrition profile: Error: ${it.message}")
            }, {
                view.hideProgressView()
                // An empty result means the user has no profile yet, so it is marked as a first
                // launch and the profiler opens.
                if(it.isEmpty()) {
                    currentNutritionProfile.isFirstLaunch = true
                    view.showProfilerView()
                } else {
                    // Only the first returned profile is kept; any others are ignored.
                    currentNutritionProfile.value = it[0]
                    currentNutritionProfile.isFirstLaunch = false

                    // The fasting card appears only for a value that is neither "0" nor empty. For
                    // example, "16" shows it, while "0" or "" does not.
                    if(currentNutritionProfile.value.intermittentFasting != "0"
                        && currentNutritionProfile.value.intermittentFasting.isNotEmpty()) {
                        view.showIntermittentFastingCardView()
                    }
                }
                // Reached after either success branch, but not when the request fails.
                view.readyToRedirect()
            })
        }
    }

    fun onProfilerCardClicked() {
        firebaseAnalytics.logEvent("boton_nutricion_perfil", null)
        view.showProfilerView()
    }

    fun onWeeklyMenuCardClicked() {
        firebaseAnalytics.logEvent("boton_nutricion_menu_semanal", null)
        // When a menu is available, the weekly menu opens and cleanGeneratingMenuTimeLimit is
        // called afterwards; otherwise the generating-menu screen is shown.
        if (currentNutritionProfile.isMenuAvailable()) {
            view.showWeeklyMenuView()
            currentNutritionProfile.cleanGeneratingMenuTimeLimit()
        } else {
            view.showGeneratingMenuView()
        }
    }

    fun onChatCardClicked() {
        view.showChatView()
    }

    fun onMealAndArticlesCardClicked() {
        firebaseAnalytics.logEvent("boton_nutricion_menu_recetas", null)
        view.showMealsAndArticlesView()
    }

    fun onIntermittentFastingCardClicked() {
        // Reads the profile value, which is assigned only in the non-empty branch of
        // tryGetNutritionProfile.
        val intermittentFasting = currentNutritionProfile.value.intermittentFasting
        view.showIntermittentFastingView(intermittentFasting)
    }

    interface NutritionMenuView : Presenter.View {
        fun showProfilerView()

        fun showChatView()

        fun showWeeklyMenuView()

        fun showGeneratingMenuView()

        fun showMealsAndArticlesView()

        fun showIntermittentFastingCardView()

        /**
         * Receives the raw intermittentFasting string from the profile.
         */
        fun showIntermittentFastingView(intermittentFastingType: String)

        /**
         * Signals that profile loading has finished successfully, whether or not a profile
         * existed.
         */
        fun readyToRedirect()
    }

}
