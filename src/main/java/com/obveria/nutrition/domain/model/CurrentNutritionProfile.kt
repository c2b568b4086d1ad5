package com.obveria.nutrition.domain.model

import android.content.Context
import android.content.SharedPreferences
import com.ralleno.coredata.data.models.Profile
import com.obveria.api.domain.repository.ProfileRepository
import java.util.Calendar

/**
 * Global Class to get/set current nutrition profile.
 */
class CurrentNutritionProfile(
    private val context: Context,
    private val profileRepository: ProfileRepository
) {

    private var sharedPreferences: SharedPreferences = context.getSharedPreferences(
        NUTRITION_PROFILE_FILE_TAG, Context.MODE_PRIVATE
    )

    companion object {
        // key to store isFirstLaunch property on sharedPreferences
        private const val SHARED_FIRST_LAUNCH_KEY_TAG = "first_launch"

        // key to store user id on sharedPreferences
        private const val SHARED_USER_ID_KEY_TAG = "user_id"

        // key to store connected client id on sharedPreferences
        private const val SHARED_CLIENT_ID_KEY_TAG = "client_id"

        // file name to access on sharedPreferences
        private const val NUTRITION_PROFILE_FILE_TAG = "nutrition_profile_store"

        // key to store generating menu time limit info on sharedPreferences
        private const val SHARED_GENERATING_MENU_TIME_LIMIT_TAG = "menu_available_in_millis"

        private var instance: CurrentNutritionProfile ? = null

        // Only the first call's context and repository are kept; later arguments are ignored.
        fun getInstance(context: Context, profileRepository: ProfileRepository): CurrentNutritionProfile {
            if (instance == null) {
                instance = CurrentNutritionProfile(context, profileRepository)
            }

            return instance!!
        }
    }

    private var currentNutritionProfile: NutritionProfile ?= null
    /**
     * Cached after the first successful build; reading throws NullPointerException while the
     * repository has no profile.
     */
    var value: NutritionProfile
        get() {
            if (currentNutritionProfile != null) {
                return currentNutritionProfile!!
            }

            // Build profile from the repository profile
            initProfile()

            return currentNutritionProfile!!
        }
        set(value) {currentNutritionProfile = value}

    /**
     * Builds eagerly when possible; if the repository has no profile yet, the value getter tries
     * again.
     */
    init {
        initProfile()
    }

    fun setWeeklyMenu(weeklyMenu: WeeklyMenu) {}

    /**
     * Reads true until false has been stored.
     */
    var isFirstLaunch: Boolean
        set(value) = sharedPreferences.edit().putBoolean(SHARED_FIRST_LAUNCH_KEY_TAG, value).apply()
        get() = sharedPreferences.getBoolean(SHARED_FIRST_LAUNCH_KEY_TAG, true)

    var userId: String?
        set(value) = sharedPreferences.edit().putString(SHARED_USER_ID_KEY_TAG, value).apply()
        get() = sharedPreferences.getString(SHARED_USER_ID_KEY_TAG, null)

    /**
     * Reads 0 when no client id has been stored.
     */
    var clientId: Long
        set(value) = sharedPreferences.edit().putLong(SHARED_CLIENT_ID_KEY_TAG, value).apply()
        get() = sharedPreferences.getLong(SHARED_CLIENT_ID_KEY_TAG, 0L)

    /**
     * 0 is the "no limit" value, the same one cleanGeneratingMenuTimeLimit writes.
     */
    fun isEmptyGeneratingMenuTimeLimit(): Boolean =
        sharedPreferences.getLong(SHARED_GENERATING_MENU_TIME_LIMIT_TAG, 0L) == 0L

    fun cleanGeneratingMenuTimeLimit() =
        sharedPreferences.edit().putLong(SHARED_GENERATING_MENU_TIME_LIMIT_TAG, 0L).apply()

    fun setTimeAvailableMenuInMillis() {

        // Example: now at 1,000,000 ms stores 1,020,000, so isMenuAvailable turns true 20 s later.
        val timeLimitInMillis = Calendar.getInstance().timeInMillis + 20000 // 20 Seconds after now

        sharedPreferences.edit().putLong(SHARED_GENERATING_MENU_TIME_LIMIT_TAG, timeLimitInMillis).apply()
    }

    /**
     * No limit stored reads as 0, so the menu counts as available; otherwise it is available only
     * from the stored moment on.
     */
    fun isMenuAvailable(): Boolean {

        val timeLimitMillis = sharedPreferences.getLong(SHARED_GENERATING_MENU_TIME_LIMIT_TAG, 0L)
        val nowInMillis = Calendar.getInstance().timeInMillis

        return (nowInMillis >= timeLimitMillis)
    }

    private fun initProfile() {
        // Build the profile from the repository profile if none is set yet
        if (this.currentNutritionProfile == null && profileRepository.getProfile() != null) {
            var profile: Profile = profileRepository.getProfile()!!

            // Selected intakes always start empty; they are not copied from the repository profile.
            currentNutritionProfile = NutritionProfile(
                dateOfBirth = profile.birthdate ?: "",
                gender = profile.gender ?: "",
                weight = profile.weight.toInt(),
                height = profile.height.toInt(),
                selectedIntakes = emptyList()
            )
        }
    }
}
