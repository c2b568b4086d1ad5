/*
 * Stores OAuth-style credentials (access and refresh tokens, lifetime and login time, username,
 * and a flag) in the encrypted preferences file "authentication_sec". The constructor opens the
 * file, and if the stored data cannot be read it clears the file and creates it again.
 * saveAccessTokenTime stores the token lifetime together with the current time, and isTokenExpired
 * compares that time plus the lifetime with the current time. redirectLogin restarts a fixed
 * activity found by class name.
 */
package com.obveria.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Map;

import javax.crypto.AEADBadTagException;

public class Authentication {

    // Constants
    private static final String TAG = Authentication.class.getSimpleName();

    private final Context context;

    /**
     * Protected so that subclasses can read or write the same store directly.
     */
    protected SharedPreferences authenticationLocalStore;

    public Authentication(Context context) {
        this.context = context;

        try {

            // Uses the same key and value schemes as the profile store; the master key comes from
            // the Android Keystore.
            authenticationLocalStore = EncryptedSharedPreferences.create(
                    "authentication_sec",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (javax.crypto.AEADBadTagException e) {
            try {

                // commit() clears the file synchronously, so the create call below finds it empty
                // instead of holding entries it cannot decrypt.
                this.context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE).edit().clear().commit();
                authenticationLocalStore = EncryptedSharedPreferences.create(
                        "authentication_sec",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (Exception e1) {
                // A second failure is not retried; it stops construction with a RuntimeException.
                throw new RuntimeException(e1);
            }

        } catch (GeneralSecurityException | java.io.IOException e) {
            // Other security or I/O errors are rethrown without clearing the file; the tag-failure
            // case is caught first because AEADBadTagException is a GeneralSecurityException.
            throw new RuntimeException(e);
        } catch (Exception e) {
            try {
                // Any other exception gets the same clear-and-recreate handling as a tag failure.
                this.context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE).edit().clear().commit();
                authenticationLocalStore = EncryptedSharedPreferences.create(
                        "authentication_sec",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAccessToken() {
        return authenticationLocalStore.getString("access_token", null);
    }

    public String getRefreshToken() {
        return authenticationLocalStore.getString("refresh_token", null);
    }

    public int getExpiresIn() {
        return authenticationLocalStore.getInt("expires_in", 0);
    }

    public String getTokenType() {
        return authenticationLocalStore.getString("token_type", "");
    }

    public void saveAccessToken(String token) {
        authenticationLocalStore.edit().putString("access_token", token).apply();
    }

    public void saveRefreshToken(String token) {
        authenticationLocalStore.edit().putString("refresh_token", token).apply();
    }

    /**
     * Both values go into one editor and one apply(), so the lifetime and the login time are
     * always saved together.
     */
    public void saveAccessTokenTime(int tokenTime) {
        SharedPreferences.Editor editor = authenticationLocalStore.edit();
        editor.putInt("expires_in", tokenTime);
        // Records the save time in milliseconds; isTokenExpired measures the lifetime from this
        // moment.
        editor.putLong("log_time", (new Date()).getTime());
        editor.apply();
    }

    public boolean isTokenExpired() {

        // expires_in is in seconds; casting to long before multiplying avoids int overflow, for
        // example 3,000,000 s × 1000 exceeds the int range.
        long tokenLifespan = (long) getTokenTime() * 1000L;
        long createTokenTime = getLogTime();

        Date dateNow = new Date();
        // Example: saved at T with expires_in 3600 gives an expiry of T + 3,600,000 ms; with the
        // default of 0 the token expires right after it is saved.
        Date dateTokenExpire = new Date(createTokenTime + tokenLifespan);

        if (dateNow.after(dateTokenExpire))
            Log.d(TAG, "isTokenExpired: TOKEN EXPIRED");
        else
            Log.d(TAG, "isTokenExpired: TOKEN NOT EXPIRED");

        // Expired only when the current time is strictly after the expiry instant.
        return dateNow.after(dateTokenExpire);
    }

    public void redirectLogin() {
        try {

            // The activity is loaded by name at runtime; CLEAR_TOP with SINGLE_TOP reuses an
            // existing instance and closes the activities above it.
            Intent i = new Intent(context, Class.forName("com.ralleno.skeleton.presentation.activityMainActivity"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(i);
            ((Activity) context).finish();
        } catch (ClassNotFoundException e) {
            // If the class is not found, the trace is printed and no navigation happens.
            e.printStackTrace();
        }
    }

    /**
     * Reads the same "expires_in" entry as getExpiresIn.
     */
    private int getTokenTime() {
        return authenticationLocalStore.getInt("expires_in", 0);
    }

    private Long getLogTime() {

        long time = authenticationLocalStore.getLong("log_time", -1);

        // -1 marks a missing entry and is returned as null instead of a time.
        return (time == -1) ? null : time;
    }

    public String getUsername() {
        return authenticationLocalStore.getString("username", null);
    }

    public void setUsername(String username) {
        authenticationLocalStore.edit().putString("username", username).apply();
    }

    public void clean() {
        // Removes every key, with one apply() per key; unlike ProfileRepositoryImp.clean, it keeps
        // nothing.
        for (Map.Entry entry : authenticationLocalStore.getAll().entrySet()) {
            authenticationLocalStore.edit().remove((String) entry.getKey()).apply();
        }
    }

    public boolean isExerp() {
        // Defaults to true until setExerp stores a value.
        return authenticationLocalStore.getBoolean("isExerp", true);
    }

    public void setExerp(boolean isExerp) {
        authenticationLocalStore.edit().putBoolean("isExerp", isExerp).apply();
    }
}
