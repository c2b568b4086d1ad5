/*
 * Keeps the signed-in user's profile data and app flags in one encrypted preferences file,
 * "profile_store_sec", that the constructor opens once and every getter and setter then reads or
 * writes. Objects such as the profile, the trainer and the chat profile are stored as Gson JSON
 * strings, and simple values are stored under fixed string keys. If the file cannot be opened, the
 * constructor wipes it, and on most failures also wipes the "authentication_sec" file, then opens
 * it again. clean() removes user data but keeps a fixed set of device and launch keys.
 */
package com.obveria.api.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.Gson;
import com.obveria.api.domain.UserTypeResponse;
import com.ralleno.coredata.data.models.ChatProfile;
import com.ralleno.coredata.data.models.Coach;
import com.ralleno.coredata.data.models.Profile;
import com.obveria.api.domain.repository.ProfileRepository;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.AEADBadTagException;

public class ProfileRepositoryImp implements ProfileRepository {

    private static final String TAG = ProfileRepositoryImp.class.getSimpleName();

    /**
     * Encrypted store behind every accessor below; it is assigned only in the constructor, either
     * directly or through createStore.
     */
    private SharedPreferences profileStore;

    /**
     * Alias of the AES256-GCM master key that MasterKeys creates or reuses in the Android
     * Keystore; the store's own key sets are protected by this key.
     */
    String masterKeyAlias;

    public ProfileRepositoryImp(Context context) {
        try {
            // Keys are encrypted with AES256-SIV so that the same key name always maps to the same
            // ciphertext and lookups work, while values use AES256-GCM.
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            profileStore = EncryptedSharedPreferences.create(
                    "profile_store_sec",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (javax.crypto.AEADBadTagException e) {
            // A tag failure means the stored data no longer matches the master key, so the
            // authentication file is wiped too and both stores start empty.
            SharedPreferences authenticationLocalStore = context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE);

            // commit() writes to disk before returning, so the wipe is finished before anything
            // reads the authentication file again.
            authenticationLocalStore.edit().clear().commit();

            context.getSharedPreferences("profile_store_sec", Context.MODE_PRIVATE).edit().clear().apply();
            // The profile file was just cleared under the same name, so createStore starts from an
            // empty file instead of hitting the same tag failure.
            profileStore = createStore(context);
        } catch (GeneralSecurityException | IOException e) {

            // The file is cleared before rethrowing so that the next launch does not find the same
            // unreadable data; AEADBadTagException is handled above because it is a subclass of
            // GeneralSecurityException.
            context.getSharedPreferences("profile_store_sec", Context.MODE_PRIVATE).edit().clear().apply();

            throw new RuntimeException(e);
        } catch (Exception e) {
            // Any other failure is handled like a tag failure: both files are wiped and the store
            // is created again.
            SharedPreferences authenticationLocalStore = context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE);

            authenticationLocalStore.edit().clear().commit();

            context.getSharedPreferences("profile_store_sec", Context.MODE_PRIVATE).edit().clear().apply();
            profileStore = createStore(context);
        }
    }

    /**
     * Retry used by the constructor after a wipe; unlike the constructor it does not catch a
     * second failure but turns it into a RuntimeException.
     */
    private SharedPreferences createStore(Context context) {
        try {
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            return EncryptedSharedPreferences.create(
                    "profile_store_sec",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    // Profile

    @Override
    public Profile getProfile() {
        // When nothing is stored, the empty default makes Gson return null, so callers get null
        // rather than an empty Profile.
        String profile = profileStore.getString("profile", "");
        return new Gson().fromJson(profile, Profile.class);
    }

    @Override
    public void saveProfile(Profile profile) {
        String profileJson = new Gson().toJson(profile, Profile.class);
        profileStore.edit().putString("profile", profileJson).apply();
    }

    @Override
    public void savePin(String pin) {
        profileStore.edit().putString("pin", pin).apply();
    }

    @Override
    public void saveMemberClub(String memberClub) {
        profileStore.edit().putString("memberType", memberClub).apply();
    }

    @Override
    public String getMemberClub() {
        // Returns null until saveMemberClub has stored a value.
        return profileStore.getString("memberType", null);
    }

    @Override
    public String getPin() {
        return profileStore.getString("pin", null);
    }

    @Override
    public String getMemberCode() {
        // Nothing in this class writes "memberCode", so this returns whatever another writer
        // stored under that key, or null.
        return profileStore.getString("memberCode", null);
    }

    @Override
    public void saveState(int state) {
        profileStore.edit().putInt("state", state).apply();
    }

    @Override
    public int getState() {
        // An unset state reads as 1, not 0.
        return profileStore.getInt("state", 1);
    }

    @Override
    public void clean() {
        // Loops over every stored key and removes each one except firstLaunch, editForFirstTime,
        // visitor_account_created, deviceId, pushRegisterDate and pushConsent; the match ignores
        // case, so "FirstLaunch" is also kept.
        for (Map.Entry entry : profileStore.getAll().entrySet()) {
            if (!(((String) entry.getKey()).equalsIgnoreCase("firstLaunch")) &&
                    !(((String) entry.getKey()).equalsIgnoreCase("editForFirstTime")) &&
                    !(((String) entry.getKey()).equalsIgnoreCase("editForFirstTime")) &&
                    !(((String) entry.getKey()).equalsIgnoreCase("visitor_account_created")) &&
                    !(((String) entry.getKey()).equalsIgnoreCase("deviceId")) &&
                    !(((String) entry.getKey()).equalsIgnoreCase("pushRegisterDate")) &&
                    !(((String) entry.getKey()).equalsIgnoreCase("pushConsent"))) {
                // Each key is removed with its own asynchronous apply(), and the in-memory view
                // changes at once.
                profileStore.edit().remove((String) entry.getKey()).apply();
            }
        }
    }

    @Override
    public boolean editForFirstTime() {
        // Defaults to true, so a user who has never edited the profile counts as editing for the
        // first time.
        return profileStore.getBoolean("editForFirstTime", true);
    }

    @Override
    public void setForFirstTime(boolean value) {
        profileStore.edit().putBoolean("editForFirstTime", value).apply();
    }

    @Override
    public boolean isDonePoll() {
        return profileStore.getBoolean("poll", false);
    }

    @Override
    public void setPoll(boolean poll) {
        profileStore.edit().putBoolean("poll", poll).apply();
    }

    @Override
    public boolean isFirstLaunch() {
        // Uses the "firstLaunch" key, which clean() keeps; isAppFirstLaunch uses
        // "appFirstLaunchTime", which clean() removes.
        return profileStore.getBoolean("firstLaunch", true);
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        profileStore.edit().putBoolean("firstLaunch", firstLaunch).apply();
    }

    @Override
    public void setUserClub(int clubId) {
        profileStore.edit().putInt("user_club", clubId).apply();
    }

    @Override
    public void setUserClubName(String clubName) {
        profileStore.edit().putString("user_club_name", clubName).apply();
    }

    @Override
    public int getUserClub() {
        // -1 means no club has been stored.
        return profileStore.getInt("user_club", -1);
    }

    @Override
    public void setUserClubImage(String clubImage) {
        profileStore.edit().putString("user_club_image", clubImage).apply();
    }

    @Override
    public String getUserClubImage() {
        // Returns the literal "noimage" instead of null when no image is stored.
        return profileStore.getString("user_club_image", "noimage");
    }

    @Override
    public String getUserClubName() {
        return profileStore.getString("user_club_name", "");
    }

    @Override
    public boolean isAppFirstLaunch() {
        return profileStore.getBoolean("appFirstLaunchTime", true);
    }

    @Override
    public void setAppFirstLaunchValue(boolean value) {
        profileStore.edit().putBoolean("appFirstLaunchTime", value).apply();
    }

    @Override
    public void setTutorialViewed(boolean viewed) {
        profileStore.edit().putBoolean("tutorial_viewed", viewed).apply();
    }

    @Override
    public boolean isTutorialViewed() {
        return profileStore.getBoolean("tutorial_viewed", false);
    }

    @Override
    public void saveMyTrainer(Coach coach) {
        String coachJson = new Gson().toJson(coach, Coach.class);

        profileStore.edit().putString("my_trainer", coachJson).apply();
    }

    @Override
    public Coach getMyTrainer() {

        String coachJson = profileStore.getString("my_trainer", "");

        // As with getProfile, an absent trainer reads as "" and Gson returns null.
        return new Gson().fromJson(coachJson, Coach.class);
    }

    @Override
    public int getCorporateId() {
        // Returns 51 until setCorporateId has stored a value.
        return profileStore.getInt("corporateId", 51);
    }

    @Override
    public void setCorporateId(int corporateId) {
        profileStore.edit().putInt("corporateId", corporateId).apply();
    }

    @Override
    public ChatProfile getChatProfile() {
        String json = profileStore.getString("chat_profile", null);
        // A missing value is passed to Gson as null, which returns null.
        return new Gson().fromJson(json, ChatProfile.class);
    }

    @Override
    public void saveChatProfile(ChatProfile chatProfile) {
        String chatProfileJson = new Gson().toJson(chatProfile, ChatProfile.class);
        profileStore.edit().putString("chat_profile", chatProfileJson).apply();
    }

    @Override
    public void savePhone(String number) {
        profileStore.edit().putString("phone", number).apply();
    }

    @Override
    public String getPhone() {
        return profileStore.getString("phone", null);
    }

    @Override
    public void setUserPremium(boolean isPremium) {
        profileStore.edit().putBoolean("isUserPremium", isPremium).apply();
    }

    @Override
    public boolean isUserPremium() {
        return profileStore.getBoolean("isUserPremium", false);
    }

    @Override
    public void setUserType(UserTypeResponse type) {
        // Only the type string is stored, not the whole response; a null type throws
        // NullPointerException here.
        profileStore.edit().putString("userType", type.getUserType()).apply();
    }

    @Override
    public boolean isPushConsent() {
        return profileStore.getBoolean("pushConsent", false);
    }

    @Override
    public void setPushConsent(Boolean consent) {
        // putBoolean takes a primitive, so a null Boolean throws NullPointerException when it is
        // unboxed.
        profileStore.edit().putBoolean("pushConsent", consent).apply();
    }

    @Override
    public long getPushRegisterDate() {
        // -1 means no registration time is stored; clean() keeps this key.
        return profileStore.getLong("pushRegisterDate", -1);
    }

    @Override
    public void setPushRegisterDate(long timeInMillis) {
        profileStore.edit().putLong("pushRegisterDate", timeInMillis).apply();
    }

    @Override
    public String lasTokenSaved() {
        // Returns null until setLasTokenSaved has stored a token.
        return profileStore.getString("lastTokenSended", null);
    }

    @Override
    public void setLasTokenSaved(String lastToken) {
        profileStore.edit().putString("lastTokenSended", lastToken).apply();
    }
}
