/*
 * Builds the dashboard's view state by combining the module flow from AppModuleRepository with a
 * refresh counter, re-reading profile, club, feeds and unread pushes from the stores on each
 * emission. modules keeps the latest list for the id lookups. The init sequence ends by bumping
 * refresh, so the state is recomputed after the login sync. A private preferences file holds the
 * last selected module and the review flag, and logoutData wipes it with the stores.
 */
package com.ralleno.skeleton.presentation.dashboard.dashboard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obveria.nutrition.domain.InitNutritionAuthUseCase
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppModules
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.CenterStore
import com.ralleno.coredata.data.storage.ChallengeStore
import com.ralleno.coredata.data.storage.ClubStore
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.coredata.data.storage.FeedStore
import com.ralleno.coredata.data.storage.MaterialStore
import com.ralleno.coredata.data.storage.ObjectiveStore
import com.ralleno.coredata.data.storage.PathologiesStore
import com.ralleno.coredata.data.storage.PersonalizedWorkoutStore
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PushStore
import com.ralleno.coredata.data.storage.SlotsStore
import com.ralleno.coredata.data.storage.ThemeStore
import com.ralleno.coredata.data.storage.TrainerStore
import com.ralleno.shared.data.CurrentSession
import com.ralleno.shared.domain.repository.AppThemeRepository
import com.ralleno.shared.presentation.toState
import com.ralleno.skeleton.data.repository.SplashStore
import com.ralleno.skeleton.domain.AppModuleRepository
import com.ralleno.skeleton.domain.UserClubRepository
import com.ralleno.skeleton.domain.usecase.LoginTaskUseCase
import com.ralleno.skeleton.presentation.dashboard.sortAndPrepareToPrint
import com.ralleno.skeleton.presentation.dashboard.sortBottomBarModules
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The dashboard's frame: drawer, bottom bar and header from the app modules and the stored profile
 * and club. On creation it runs the post-login sync and the nutrition sign-in, then fetches the
 * modules; logout wipes every store.
 */
@HiltViewModel
class DashboardVM @Inject constructor(
    private val appModuleRepository: AppModuleRepository,
    private val profileStore: ProfileStore,
    private val userClubRepository: UserClubRepository,
    private val authentication: Authentication,
    @ApplicationContext private val context: Context,
    private val loginTaskUseCase: LoginTaskUseCase,
    private val feedStore: FeedStore,
    private val appThemeRepository: AppThemeRepository,
    private val pushesStore: PushStore,
    private val personalizedWorkoutStore: PersonalizedWorkoutStore,
    private val trainerStore: TrainerStore,
    private val themeStore: ThemeStore,
    private val slotStore: SlotsStore,
    private val pathologiesStore: PathologiesStore,
    private val objectiveStore: ObjectiveStore,
    private val materialStore: MaterialStore,
    private val coachStore: CoachStore,
    private val clubStore: ClubStore,
    private val challengeStore: ChallengeStore,
    private val centerStore: CenterStore,
    private val splashStore: SplashStore,
    private val currentSession: CurrentSession,
    private val initNutritionAuthUseCase: InitNutritionAuthUseCase,
) : ViewModel() {

    /**
     * Private to the app; logoutData clears it, so the review flag and last module start over
     * after a logout.
     */
    private val preferences = context.getSharedPreferences("dashboard_store", Context.MODE_PRIVATE)

    /**
     * Written inside calculate on each emission, so lookups before the first emission find
     * nothing.
     */
    private var modules: List<AppModule> = emptyList()

    /** Bumped to re-read the stores (profile, club, unread pushes). */
    private val refresh = MutableStateFlow(0)

    /**
     * combine emits only once both sources have a value; refresh starts at 0, so the first module
     * list shows at once, and every bump recomputes from the latest modules.
     */
    val viewState: StateFlow<ViewState> = appModuleRepository.getDataModules()
        .combine(refresh) { appModules, _ -> calculate(appModules) }
        .toState(viewModelScope, ViewState())

    init {
        viewModelScope.launch {
            // Each step is wrapped on its own, so a failure in the login sync, the nutrition
            // sign-in or the module fetch neither skips the later steps nor the final refresh.
            runCatching { loginTaskUseCase() }
            runCatching { initNutritionAuthUseCase() }
            runCatching { appModuleRepository.getAppModules() }
            // Forces a recalculation even if the module flow did not emit, so profile and club
            // data written by the sync reach the header.
            refresh.value++
        }
    }

    private fun calculate(appModules: AppModules): ViewState {
        // Kept for getModuleFromId, which searches the list last shown.
        modules = appModules.list
        val profile = profileStore.getProfile()
        // No stored profile gives an empty name in both the header and userName.
        val userName = profile?.name ?: ""
        return ViewState(
            drawer = DrawerModel(
                header = DrawerHeader(
                    clubName = profileStore.getUserClubName(),
                    clubImage = profileStore.getUserClubImage(),
                    profileImage = null,
                    profileName = userName,
                ),
                items = modules.filter { it.showInMenu },
            ),
            screenItems = modules.filter { it.showInHome }.sortAndPrepareToPrint(),
            bottomItems = modules.sortBottomBarModules(),
            feeds = feedStore.getFilterFeeds(),
            unreadPush = pushesStore.pushesCount,
            userName = userName,
        )
    }

    /** A module at any depth, by id. */
    fun getModuleFromId(moduleId: String): AppModule? = find(modules, moduleId)

    /**
     * Depth-first: a module is checked before its submodules, and an earlier sibling's whole
     * subtree before later siblings. With A (sub B) and C, looking for C checks A, B, then C. The
     * first match wins, so a duplicate id deep in an earlier branch hides a later one.
     */
    private fun find(list: List<AppModule>, moduleId: String): AppModule? {
        list.forEach { module ->
            if (module.moduleId == moduleId) return module
            // The return inside forEach leaves find itself with the nested match.
            find(module.submodules, moduleId)?.let { return it }
        }
        return null
    }

    /**
     * An unknown id gives an empty string.
     */
    fun getModuleNameFromId(moduleId: String): String = getModuleFromId(moduleId)?.name ?: ""

    /** Back on the dashboard (e.g. from a module's activity): the unread count may have changed. */
    fun onHomeReturned() {
        // Increments rather than assigns, because a StateFlow emits only when its value changes.
        refresh.value++
    }

    fun notifyModuleSelected(module: AppModule) {
        // apply writes asynchronously, without blocking the caller.
        preferences.edit().putString("last_module", module.moduleId).apply()
    }

    /** The review prompt is asked for once, a week after the first login. */
    fun hasToShowReview(): Boolean {
        val loginDate = profileStore.getLoginDate()
        // -1 means no login date is stored; that or an earlier prompt ends the check.
        if (loginDate == -1L || preferences.getBoolean("review_asked", false)) return false
        // A login at time t keeps returning false until t + 604 800 000 ms.
        if (System.currentTimeMillis() - loginDate < REVIEW_AFTER_MILLIS) return false
        // Marked before returning true, so every later call returns false even if the prompt is
        // never shown.
        preferences.edit().putBoolean("review_asked", true).apply()
        return true
    }

    /** Wipes the session and every store; the caller navigates to login. */
    fun logoutData() {
        authentication.clean()
        profileStore.clean()
        feedStore.clean()
        appThemeRepository.clean()
        pushesStore.clean()
        personalizedWorkoutStore.clean()
        trainerStore.clean()
        themeStore.clean()
        slotStore.clean()
        pathologiesStore.clean()
        objectiveStore.clean()
        materialStore.clean()
        coachStore.clean()
        clubStore.clean()
        challengeStore.clean()
        centerStore.clean()
        splashStore.clean()
        // Lets the banner be shown again in the next session.
        currentSession.showedBanner = false
        // Also drops the review flag and last module.
        preferences.edit().clear().apply()
        // Runs in viewModelScope, so it can finish after logoutData returns and stops if the scope
        // is cancelled first.
        viewModelScope.launch { appModuleRepository.clear() }
    }

    private companion object {
        /**
         * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604 800 000.
         */
        const val REVIEW_AFTER_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
