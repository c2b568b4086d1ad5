/*
 * Handles the login flow against the remote API: it gets a temporary client token, checks emails,
 * logs users in, recovers passwords and sends push-token and consent registrations. Each public
 * method turns an HTTP response into a Kotlin Result. On failure, the message comes from a JSON
 * "message" field in the error body when there is one, and otherwise from the HTTP status message.
 * authenticate must run first, because it stores the temporary token that login and
 * recoverPassword send. A successful login stores the access and refresh tokens in Authentication.
 * refreshPushToken reads and updates push registration state kept in ProfileStore and
 * PropertiesStore.
 */
package com.ralleno.login.data

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.CheckMailApiResponse
import com.ralleno.coredata.data.models.LoginResponse
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PropertiesStore
import com.ralleno.coredata.data.utils.areNotificationEnabled
import com.ralleno.login.domain.LoginRepository
import com.ralleno.shared.domain.repository.AppThemeRepository
import com.ralleno.shared.domain.repository.LanguageRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

class LoginRepositoryImpl @Inject constructor(
    @Named("normal") private val apiServiceHelper: ApiHelper,
    private val authentication: Authentication,
    private val appTheme: AppThemeRepository,
    private val languageRepository: LanguageRepository,
    private val profileStore: ProfileStore,
    private val propertiesStore: PropertiesStore,
    @ApplicationContext private val context: Context
) : LoginRepository {

    /**
     * Exchanges the client id and secret for a temporary token and returns success(1) once that
     * token is saved.
     */
    override suspend fun authenticate(): Result<Int> {
        val response = apiServiceHelper.authenticate(
            authentication.clientId,
            authentication.clientSecret
        )
        if (response.isSuccessful) {
            authentication.saveTempToken(response.body()!!.accessToken!!)
            return Result.success(1)
        }
        Log.e("LoginRepositoryImpl", "Not authenticated")
        // The empty object is the default so that has("message") is false when the error body is
        // missing or not JSON. For example, a body of {"message":"Invalid client"} gives that
        // text, while an HTML body gives the HTTP reason phrase.
        var jsonObject = JSONObject()
        try {
            jsonObject = JSONObject(response.errorBody()?.string() ?: "")
        } catch (e: Exception) {
            // Error body is not JSON; fall back to the HTTP message
        }
        val errorMessage = if (jsonObject.has("message")) {
            jsonObject.getString("message")
        } else {
            response.message()
        }
        return Result.failure(Throwable(errorMessage))
    }

    /**
     * HTTP success is not enough here: the body's code must equal 1. Any other code fails with the
     * body's own message, which may be null.
     */
    override suspend fun checkEmail(email: String): Result<CheckMailApiResponse> {
        val response = apiServiceHelper.checkEmail(email)
        return if (response.isSuccessful) {
            if (response.body()?.code == 1) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Throwable(response.body()?.message))
            }
        } else {
            var jsonObject = JSONObject()
            try {
                jsonObject = JSONObject(response.errorBody()?.string() ?: "")
            } catch (e: Exception) {
                // Error body is not JSON; fall back to the HTTP message
            }
            val errorMessage = if (jsonObject.has("message")) {
                jsonObject.getString("message")
            } else {
                response.message()
            }
            Result.failure(Throwable(errorMessage))
        }
    }

    /**
     * Sends the temporary token from authenticate, or an empty string if none has been saved.
     */
    override suspend fun login(email: String, password: String): Result<LoginResponse> {
        val response = apiServiceHelper.login(
            authentication.tempToken.orEmpty(),
            email,
            password,
            languageRepository.getLanguage()
        )
        // All three token fields must be present. A 2xx response that lacks one falls into the
        // error branch, where Retrofit's error body is null, so parsing "" throws and the catch
        // returns the HTTP message.
        return if (response.isSuccessful &&
            response.body()?.accessToken != null &&
            response.body()?.refreshToken != null &&
            response.body()?.expiresIn != null
        ) {
            authentication.saveAccessToken(response.body()!!.accessToken)
            authentication.saveRefreshToken(response.body()!!.refreshToken)
            authentication.saveAccessTokenTime(response.body()!!.expiresIn ?: -1)
            // Marks the session as logged in and records which email it belongs to.
            authentication.isExerp = true
            authentication.userEmail = email
            response.body()!!.appName?.let { appTheme.setAppName(it) }
            // The result of this call is ignored, so login succeeds whatever the logging request
            // returns.
            apiServiceHelper.logUserLogin(languageRepository.getLanguage())
            Result.success(response.body()!!)
        } else {
            // Here the whole choice of message sits inside the try, so a parse failure is logged
            // and the HTTP message is used.
            try {
                val jsonObject = JSONObject(response.errorBody()?.string() ?: "")
                val errorMessage = if (jsonObject.has("message")) {
                    jsonObject.getString("message")
                } else {
                    response.message()
                }
                Result.failure(Throwable(errorMessage))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(Throwable(response.message() ?: ""))
            }
        }
    }

    /**
     * Fails with only the HTTP message; the error body is not read.
     */
    override suspend fun logConnection(): Result<String> {
        val response = apiServiceHelper.logUserLogin(languageRepository.getLanguage())
        return if (response.isSuccessful) {
            Result.success(response.body().orEmpty())
        } else {
            Result.failure(Throwable(response.message()))
        }
    }

    /**
     * getPackageInfo can throw NameNotFoundException, which propagates to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override suspend fun refreshPushToken(pushToken: String, device: String) {
        Log.d("AGILLIC", "refreshPushToken")
        val enabledNotification = context.areNotificationEnabled()
        val lastForcedUpdate = propertiesStore.forceUpdateAgillicDate()
        // When notifications are off, the literal NOTIFICATION_OFF is sent in place of the real
        // token. It is later stored as lastTokenSended, which the skip check below compares
        // against.
        val tokenToUse = if (enabledNotification) pushToken else "NOTIFICATION_OFF"
        // Skip when already registered since the last forced update and the
        // notification state matches the last token sent, or when Agillic is off
        if ((
                profileStore.pushRegisterDate != -1L &&
                    (lastForcedUpdate == null || profileStore.pushRegisterDate >= lastForcedUpdate) &&
                    (
                        profileStore.lastTokenSended != "NOTIFICATION_OFF" ||
                            !context.areNotificationEnabled()
                        ) &&
                    (
                        profileStore.lastTokenSended == "NOTIFICATION_OFF" ||
                            context.areNotificationEnabled()
                        )
                ) ||
            !propertiesStore.isAgillicEnabled
        ) {
            // Reached only when nothing needs sending. For example, if the device registered at
            // time 500, the last forced update was at 400, and NOTIFICATION_OFF was sent while
            // notifications are still off, the call returns here. If the user has since enabled
            // notifications, the last clause is false and registration runs again.
            return
        }
        // The result of updatePushToken is ignored; only the second registration call decides
        // whether state is saved.
        apiServiceHelper.updatePushToken(tokenToUse, device)
        val language = languageRepository.getLanguage()
        val model = Build.MANUFACTURER + ":" + Build.MODEL
        val appVersion =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val sdkVersion: String = Build.VERSION.SDK_INT.toString()
        val response = apiServiceHelper.registerAgillic(
            language,
            sdkVersion,
            model,
            appVersion,
            enabledNotification,
            tokenToUse
        )
        // Date and token are recorded only on success, so a failed registration is retried on the
        // next call.
        if (response.isSuccessful) {
            profileStore.pushRegisterDate = System.currentTimeMillis()
            profileStore.lastTokenSended = tokenToUse
        }
    }

    /**
     * Returns success(false) when isAgillicEnabled is off and success(true) once consent is
     * accepted. An HTTP error or a thrown call becomes a failure.
     */
    override suspend fun acceptConsentAgilic(): Result<Boolean> {
        return runCatching {
            Log.d("AGILLIC", "acceptGDPRAgillic")
            if (!propertiesStore.isAgillicEnabled) {
                return@runCatching false
            }
            val response = apiServiceHelper.acceptGDPRAgillicRalleno(
                languageRepository.getLanguage()
            )
            if (response.isSuccessful) {
                profileStore.pushConsent = true
                return@runCatching true
            } else {
                throw IllegalStateException("Consent Agilic failed")
            }
        }
    }

    /**
     * Unlike acceptance, an HTTP error here gives success(false) rather than a failure. Only
     * exceptions produce a failure.
     */
    override suspend fun declineConsentAgilic(): Result<Boolean> {
        return runCatching {
            Log.d("AGILLIC", "declineGDPRAgillic")
            if (!propertiesStore.isAgillicEnabled) {
                return@runCatching false
            }
            val response = apiServiceHelper.declineGDPRAgillic(
                languageRepository.getLanguage()
            )
            if (response.isSuccessful) {
                profileStore.pushConsent = false
                return@runCatching true
            } else {
                return@runCatching false
            }
        }
    }

    /**
     * Wraps whatever the API helper returns, and any exception becomes a failure Result.
     */
    override suspend fun feedbackPush(reportId: Int, action: String): Result<Any> {
        return runCatching {
            apiServiceHelper.pushFeedBackRalleno(languageRepository.getLanguage(), reportId, action)
        }
    }

    /**
     * Uses the temporary token from authenticate. On failure only the HTTP message is used,
     * without parsing the error body.
     */
    override suspend fun recoverPassword(email: String): Result<Int> {
        val response = apiServiceHelper.recoverPass(
            authentication.tempToken.orEmpty(),
            email,
            languageRepository.getLanguage()
        )
        return if (response.isSuccessful) {
            Result.success(1)
        } else {
            Result.failure(Throwable(response.message()))
        }
    }
}
