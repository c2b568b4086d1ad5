/*
 * Wraps three API calls, each sent with the current language and returned as a Result: the update
 * check, reading consent and writing consent. Each call sits inside a try/catch on Throwable, so
 * errors come back as Result.failure instead of being thrown. The update check also sends the
 * installed version name and a platform prefix chosen from Google Play services availability.
 */
package com.ralleno.skeleton.data

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.AppUpdateInfo
import com.ralleno.coredata.data.models.ConsentInfo
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.AppUpdateRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named

class AppUpdateRepositoryImpl @Inject constructor(
    private val languageRepository: LanguageRepository,
    @Named("normal") private val apiHelper: ApiHelper,
    @ApplicationContext private val context: Context
) : AppUpdateRepository {
    override suspend fun getUpdateInfo(): Result<AppUpdateInfo> {
        val appName = "vggroup"
        // If versionName is null, an empty string is sent as the version.
        val appVersion = context.packageManager.getPackageInfo(
            context.packageName,
            0
        ).versionName ?: ""
        val googleServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Only SUCCESS selects android; any other result (missing, outdated or disabled services)
        // selects the huawei prefix.
        val gservicePrefix = if (googleServicesStatus == ConnectionResult.SUCCESS) "android" else "huawei"

        return try {
            val updateResponse = apiHelper.getAppUpdateInfo(languageRepository.getLanguage(), appName, appVersion, gservicePrefix)
            // A null body makes !! throw a NullPointerException, which the catch turns into a
            // failure.
            Result.success(updateResponse.body()!!)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getVivagymConsent(): Result<ConsentInfo> {
        return try {
            val consentResponse = apiHelper.getConsentInfo(languageRepository.getLanguage())
            Result.success(consentResponse.body()!!)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun setVivagymConsent(termsAndConditions: Boolean, giGenerali: Boolean): Result<Unit> {
        return try {
            // The response is not read; success only means the call returned without throwing.
            apiHelper.setContent(languageRepository.getLanguage(), termsAndConditions, giGenerali)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
