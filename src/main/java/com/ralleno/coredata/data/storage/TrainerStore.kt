/*
 * Holds profile, coach, flags and counters in one EncryptedSharedPreferences file that is opened
 * once in init. If opening fails, init wipes that file and "authentication_sec", gets the master
 * key alias again and opens the file once more. Most methods are thin getters and setters over
 * fixed keys, and Profile and Coach are stored as Gson JSON strings. clean removes every entry
 * except a fixed set of keys that must outlive a sign-out.
 */
package com.ralleno.coredata.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import com.ralleno.coredata.data.models.Coach
import com.ralleno.coredata.data.models.Profile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.crypto.AEADBadTagException
import javax.inject.Inject

class TrainerStore @Inject constructor(
    @ApplicationContext context: Context
) {
    /**
     * Android Keystore alias of the key used by the encrypted store, assigned again in the
     * recovery branches.
     */
    private var masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * Assigned only by init, so each method relies on init having finished.
     */
    private lateinit var profileStore: SharedPreferences

    /**
     * This block creates the store instance.
     */
    init {
        // On a broken keyset, wipe the secure stores and recreate them
        @SuppressLint("UseKtx")
        profileStore = try {
            EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (ignored: AEADBadTagException) {
            // Clearing the file by name drops every entry stored in it, so all saved profile data
            // is lost when this branch runs.
            context.getSharedPreferences(
                "authentication_sec",
                Context.MODE_PRIVATE
            ).edit().clear().commit()
            context.getSharedPreferences(
                "profile_store_sec",
                Context.MODE_PRIVATE
            ).edit().clear().commit()
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            // This second create is outside any try, so a failure here propagates out of the
            // constructor.
            EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (ignored: Exception) {
            // Any other failure takes the same wipe-and-retry path as a bad tag.
            context.getSharedPreferences(
                "authentication_sec",
                Context.MODE_PRIVATE
            ).edit().clear().commit()
            context.getSharedPreferences(
                "profile_store_sec",
                Context.MODE_PRIVATE
            ).edit().clear().commit()
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    /**
     * A null profile is stored as the JSON text "null".
     */
    fun saveProfile(profile: Profile?) {
        val profileString = Gson().toJson(profile, Profile::class.java)
        profileStore.edit().putString("profile", profileString).apply()
    }

    fun saveState(state: Int) {
        profileStore.edit().putInt("state", state).apply()
    }

    fun getState(): Int {
        // Returns 1 when no state has been saved.
        return profileStore.getInt("state", 1)
    }

    fun clean() {
        // Keys outside this list, such as "poll", "my_trainer", "user_club", "state" and
        // "appFirstLaunchTime", are removed, so isAppFirstLaunch reports true again after a clean.
        profileStore.all.forEach {
            if (it.key != "firstLaunch" &&
                it.key != "editForFirstTime" &&
                it.key != "visitor_account_created" &&
                it.key != "deviceId" &&
                it.key != "pushRegisterDate" &&
                it.key != "pushConsent" &&
                it.key != "lastTokenSended"
            ) {
                profileStore.edit().remove(it.key).apply()
            }
        }
    }

    fun editForFirstTime(): Boolean {
        // Defaults to true until setForFirstTime stores a value.
        return profileStore.getBoolean("editForFirstTime", true)
    }

    fun setForFirstTime(value: Boolean) {
        profileStore.edit().putBoolean("editForFirstTime", value).apply()
    }

    fun isDonePoll(): Boolean {
        return profileStore.getBoolean("poll", false)
    }

    fun setPoll(done: Boolean) {
        profileStore.edit().putBoolean("poll", done).apply()
    }

    fun isFirstLaunch(): Boolean {
        return profileStore.getBoolean("firstLaunch", true)
    }

    fun setFirstLaunch(value: Boolean) {
        profileStore.edit().putBoolean("firstLaunch", value).apply()
    }

    fun setUserClub(clubId: Int) {
        profileStore.edit().putInt("user_club", clubId).apply()
    }

    fun getUserClub(): Int {
        // Returns -1 when no club has been saved.
        return profileStore.getInt("user_club", -1)
    }

    fun isAppFirstLaunch(): Boolean {
        return profileStore.getBoolean("appFirstLaunchTime", true)
    }

    fun setAppFirstLaunchValue(value: Boolean) {
        profileStore.edit().putBoolean("appFirstLaunchTime", value).apply()
    }

    fun setTutorialViewed(value: Boolean) {
        profileStore.edit().putBoolean("tutorial_viewed", value).apply()
    }

    fun isTutorialViewed(): Boolean {
        return profileStore.getBoolean("tutorial_viewed", false)
    }

    fun saveMyTrainer(coach: Coach?) {
        val coachString = Gson().toJson(coach, Coach::class.java)
        profileStore.edit().putString("my_trainer", coachString).apply()
    }

    fun getMyTrainer(): Coach? {
        val coachString = profileStore.getString("my_trainer", "")
        // Gson returns null for the empty default and for the "null" text that saveMyTrainer(null)
        // writes, so both cases yield no coach.
        return Gson().fromJson(coachString, Coach::class.java)
    }

    fun getChatCounts(): Int {
        // Returns 0 when no count has been stored.
        return profileStore.getInt("push_count", 0)
    }

    fun setChatCounts(value: Int) {
        profileStore.edit().putInt("push_count", value).apply()
    }
}
