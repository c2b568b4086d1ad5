package com.ralleno.coredata.data.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The login tokens of com.obveria.authentication.Authentication (the same encrypted
 * authentication_sec file), plus what the Kotlin login flow needs: the OAuth client credentials
 * and the temporary client token. userEmail is the stored username.
 */
class Authentication @Inject constructor(@ApplicationContext context: Context) :
    com.obveria.authentication.Authentication(context) {

    val clientId: String = CLIENT_ID

    val clientSecret: String = CLIENT_SECRET

    val tempToken: String?
        get() = authenticationLocalStore.getString(TEMP_TOKEN, null)

    fun saveTempToken(token: String) {
        authenticationLocalStore.edit().putString(TEMP_TOKEN, token).apply()
    }

    var userEmail: String?
        get() = username
        set(value) {
            username = value
        }

    private companion object {
        // The same placeholders that ApiHelperImpl.authenticate sends.
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        const val TEMP_TOKEN = "temp_token"
    }
}
