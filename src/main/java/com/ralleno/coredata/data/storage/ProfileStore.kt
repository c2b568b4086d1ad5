/*
 * Persists user profile data, club choices, one-off flags and push-registration values in an
 * encrypted preferences file named "profile_store_sec", each under its own key, with objects
 * stored as Gson JSON. Construction opens that file, and if opening fails it clears that file and
 * the "authentication_sec" file and opens it again. It then moves any entries left in the plain
 * "profile_store" file into it. Ordinary setters write with apply, while the migration commits
 * each entry. clean removes every key except a fixed set of device- and launch-level ones.
 */
package com.ralleno.coredata.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralleno.coredata.data.models.ChatProfile
import com.ralleno.coredata.data.models.ClubModel
import com.ralleno.coredata.data.models.Coach
import com.ralleno.coredata.data.models.Profile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.crypto.AEADBadTagException
import javax.inject.Inject

@SuppressLint("UnsafeOptInUsageError")
class ProfileStore @Inject constructor(@ApplicationContext private val context: Context){

    companion object {
        private const val TAG = "ProfileStore"
    }

    /**
     * Assigned only in init; every accessor reads and writes through it.
     */
    private var profileStore: SharedPreferences

    /**
     * Returns a fresh editor on each access, so in copyTo each put and its commit must share one
     * expression to act on the same editor.
     */
    private val mEditor: SharedPreferences.Editor
        get(){
            return profileStore.edit()
        }

    fun getLoginDate() :Long{
        // Returns -1 when no login date has been stored.
        return profileStore.getLong("login_date", -1L)
    }

    fun setLoginDate(value: Long) {

        profileStore.edit().putLong("login_date", value).apply()
    }

    fun getProfile() : Profile?{
        return try {
            // With no saved profile, the empty-string default parses to null; malformed JSON or
            // any other throwable also yields null.
            Gson().fromJson(profileStore.getString("profile", ""), Profile::class.java)

        }catch (e:Throwable) {
            null
        }
    }

    fun getNutritionLimit(): Int {
        // Returns -1 when no limit has been set.
        return profileStore.getInt("nutrition_limit", -1)
    }

    fun setNutritionLimit(value: Int) {
        profileStore.edit().putInt("nutrition_limit", value).apply()
    }

    fun saveProfile(profile: Profile?){
        // Gson writes a null profile as the text "null", which getProfile reads back as null.
        val json = Gson().toJson(profile, Profile::class.java)
        profileStore.edit().putString("profile", json).apply()
    }

    fun savePin(pin:String){
        profileStore.edit().putString("pin", pin).apply()
    }

    fun saveMemberCode(memberCode:String?){
        profileStore.edit().putString("memberCode", memberCode).apply()
    }

    fun getMemberCode(memberCode: String): String? {
        return profileStore.getString("memberCode", null)
    }

    fun saveMemberType(value: String) {
        profileStore.edit().putString("memberType", value).apply()
    }

    fun getMemberType():String? {
        return profileStore.getString("memberType", null)
    }

    fun getPin(): String? {
        // Unlike member code and type, a missing pin reads as an empty string instead of null.
        return profileStore.getString("pin", "")
    }

    fun saveState(state: Int) {
        profileStore.edit().putInt("state", state).apply()
    }
    /**
     * Defaults to 1 when no state has been saved.
     */
    fun getState(): Int = profileStore.getInt("state", 1)

    fun editForFirstTime(): Boolean = profileStore.getBoolean("editForFirstTime", true)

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

    fun setFirstLaunch(value: Boolean){
        profileStore.edit().putBoolean("firstLaunch", value).apply()
    }

    fun getUserClub(): Int {
        return profileStore.getInt("user_club", -1)
    }

    fun setUserClub(clubId: Int) {
        profileStore.edit().putInt("user_club", clubId).apply()
    }

    fun getUserClubName(): String {
        return profileStore.getString("user_club_name", "") ?: ""
    }

    fun setUserClubName(clubName: String) {
        profileStore.edit().putString("user_club_name", clubName).apply()
    }

    fun getUserClubImage(): String {
        return profileStore.getString("user_club_image", "") ?: ""
    }

    fun setUserClubImage(clubImage: String) {
        profileStore.edit().putString("user_club_image", clubImage).apply()
    }

    fun isAppFirstLaunch(): Boolean {
        return profileStore.getBoolean("appFirstLaunchTime", true)
    }

    fun setAppFirstLaunchValue(value: Boolean){
        profileStore.edit().putBoolean("appFirstLaunchTime", value).apply()
    }

    fun isTutorialViewed(): Boolean {
        return profileStore.getBoolean("tutorial_viewed", false)
    }

    fun setTutorialViewed(value: Boolean){
        profileStore.edit().putBoolean("tutorial_viewed", value).apply()
    }

    fun saveMyTrainer(coach: Coach?){
        val json = Gson().toJson(coach, Coach::class.java)
        profileStore.edit().putString("my_trainer", json).apply()
    }

    fun getMyTrainer() : Coach? {
        // A missing trainer reads as an empty string and parses to null; unlike getProfile, parse
        // exceptions reach the caller.
        return Gson().fromJson(profileStore.getString("my_trainer", ""), Coach::class.java)
    }

    fun setUserClubSelection(clubId: Int) {
        // Stores a position in the saved club list, not the id. With clubs of ids 4, 7 and 9,
        // passing 7 stores 1, and passing 5 stores -1 because no club matches.
        val index = getUserClubs().indexOfFirst { it.id == clubId }

        profileStore.edit().putInt("user_club_selection", index).apply()
    }

    fun getUserClubSelection(): Int {
        var startIndex = profileStore.getInt("user_club_selection", -1)

        // When no position is stored, or the stored one is -1, the first club's position is returned
        // instead. With no clubs the result stays -1.
        if ( startIndex == -1 && getUserClubs().isNotEmpty()) {
            startIndex = 0
        }

        return startIndex
    }

    fun isDataLoaded(): Boolean {
        return profileStore.getBoolean("is_user_data_loaded", false)
    }

    fun setDataLoaded(value: Boolean){
        profileStore.edit().putBoolean("is_user_data_loaded", value).apply()
    }

    fun setUserClubs(clubs: MutableList<ClubModel>) {
        val body: String = Gson().toJson(clubs, object : TypeToken<List<ClubModel>>(){}.type)
        profileStore.edit().putString("user_clubs", body).apply()
    }

    fun getUserClubs(): List<ClubModel> {
        return try {
            // A missing key hands null to Gson; any exception while parsing is printed and
            // replaced by an empty list.
            Gson().fromJson(profileStore.getString("user_clubs", null),
                object : TypeToken<List<ClubModel>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    fun getChatProfile(): ChatProfile? {
        // With no key stored, Gson receives null and the result is null.
        return Gson().fromJson(profileStore.getString("chat_profile", null), ChatProfile::class.java)
    }

    fun saveChatProfile(chatProfile: ChatProfile?){
        val json = Gson().toJson(chatProfile, ChatProfile::class.java)
        profileStore.edit().putString("chat_profile", json).apply()
    }

    fun getDeviceId(): String {
        return profileStore.getString("deviceId", "") ?: ""
    }

    fun setDeviceId(value: String) {
        profileStore.edit().putString("deviceId", value).apply()
    }

    /**
     * This value and the two push properties below read and write preferences directly on every
     * access and are kept by clean.
     */
    var pushConsent: Boolean
        get() {
        return profileStore.getBoolean("pushConsent", false)
    }
        set(value) {
        profileStore.edit().putBoolean("pushConsent", value).apply()
    }

    var pushRegisterDate: Long
        get() {
        // Returns -1 when no registration date is stored.
        return profileStore.getLong("pushRegisterDate", -1)
    }
        set(value) {
        profileStore.edit().putLong("pushRegisterDate", value).apply()
    }

    var lastTokenSended: String?
        get() {
        return profileStore.getString("lastTokenSended", null )
    }
        set(value) {
        profileStore.edit().putString("lastTokenSended", value).apply()
    }



    fun clean(){
        // Keeps firstLaunch, editForFirstTime, visitor_account_created, deviceId,
        // pushRegisterDate, pushConsent and lastTokenSended; all other keys, including profile,
        // pin and club data, are removed, each through its own editor and apply.
        profileStore.all.forEach {(key, value)->
            if (key != "firstLaunch" && key != "editForFirstTime" && key != "visitor_account_created" && key != "deviceId" && key != "pushRegisterDate" && key != "pushConsent" && key != "lastTokenSended") {
                profileStore.edit().remove(key).apply()
            }
        }
    }

    init {
        // Gets the alias of an AES-256-GCM master key in the Android Keystore, creating the key on
        // first use; every create call below uses this same alias.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        try {
            // AES256-SIV encrypts key names deterministically so they can be looked up by name,
            // while values are encrypted with AES256-GCM.
            profileStore = EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }catch (badEx: AEADBadTagException) {
            // A bad tag means the stored data cannot be decrypted with the current key, so both
            // files are wiped with commit, which finishes before the file is created again, now
            // empty.
            context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE).edit().clear().commit()
            context.getSharedPreferences("profile_store_sec", Context.MODE_PRIVATE).edit().clear().commit()

            profileStore = EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }catch (ex: Exception) {
            // Any other failure takes the same reset path; if this second create also throws, the
            // exception leaves the constructor.
            context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE).edit().clear().commit()
            context.getSharedPreferences("profile_store_sec", Context.MODE_PRIVATE).edit().clear().commit()

            profileStore = EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }

        // Runs only after profileStore is assigned, because copyTo writes into it through mEditor.
        migrateToEncryptedSharedPreferences()
    }

    private fun migrateToEncryptedSharedPreferences() {
        Log.d("ENCRYPT", "migrate SharedPreferences")

        val nonSecuredPreference =
            context.getSharedPreferences(
                "profile_store",
                Context.MODE_PRIVATE
            )

        // Only acts while the plain file still has entries, so once migration completes, later
        // constructions copy nothing.
        if (nonSecuredPreference.all.isNotEmpty()) {
            // note - non-encrypted preferences are going to get
            //        deleted in this process
            copyTo(nonSecuredPreference)
        }
    }

    private fun copyTo(nonSecuredPreference: SharedPreferences) {
        val entries = nonSecuredPreference.all
        entries.forEach { (key, value) ->
            if (key != "__androidx_security_crypto_encrypted_prefs_key_keyset__" && key != "__androidx_security_crypto_encrypted_prefs_value_keyset__") {
                Log.d("map values", key)
                // Each value is written with the put matching its type and committed at once; any
                // value that is not an Int, Boolean, Long or Float goes through the String branch.
                when (value) {
                    is Int -> mEditor.putInt(key, value).commit()
                    is Boolean -> mEditor.putBoolean(key, value).commit()
                    is Long -> mEditor.putLong(key, value).commit()
                    is Float -> mEditor.putFloat(key, value).commit()
                    else -> mEditor.putString(key, value as String).commit()
                }
                // A key is removed from the plain file only after it has been copied, so any
                // entries still left there are copied on a later construction.
                nonSecuredPreference.edit().remove(key).apply()
            }
        }
    }
}
