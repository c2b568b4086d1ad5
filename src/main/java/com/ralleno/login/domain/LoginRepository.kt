/*
 * Defines the login feature's suspend operations. Each one except refreshPushToken reports success
 * or failure through a Kotlin Result, so callers unwrap it and do not catch exceptions.
 */
package com.ralleno.login.domain

import android.content.pm.PackageManager
import com.ralleno.coredata.data.models.CheckMailApiResponse
import com.ralleno.coredata.data.models.LoginResponse

interface LoginRepository {
    suspend fun login(email : String, password: String): Result<LoginResponse>
    suspend fun authenticate(): Result<Int>
    suspend fun acceptConsentAgilic(): Result<Boolean>
    suspend fun declineConsentAgilic(): Result<Boolean>
    suspend fun feedbackPush(reportId: Int, action: String): Result<Any>
    suspend fun checkEmail(email: String): Result<CheckMailApiResponse>
    suspend fun recoverPassword(email: String): Result<Int>
    suspend fun logConnection(): Result<String>
    /**
     * Returns Unit rather than a Result and declares NameNotFoundException, so callers must catch
     * failures themselves, and device defaults to "android".
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun refreshPushToken(pushToken: String, device: String = "android")
}
