/*
 * Updates the user's push-notification consent with the backend through blocking calls and posts
 * the outcome to a callback via mMainThread. run first registers a Firebase push token, or the off
 * marker, through registerAgillic when needed, and stores the registration date and token in
 * ProfileRepositoryImp. It then calls giveConsentAgillic or withDrawConsentAgillic according to
 * consent. The result of that second call picks onSuccess or onFailure, and the stored date and
 * token decide whether later runs register again.
 */
package com.obveria.administrativeprofile.domain.interactors.impl

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.obveria.administrativeprofile.domain.interactors.NotificationConsentInteractor
import com.obveria.api.ApiService
import com.obveria.api.domain.model.AgillicConsent
import com.obveria.api.domain.model.AgillicRegisterRequestRalleno
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.share.domain.executor.Executor
import com.obveria.share.domain.interactors.base.AbstractInteractor
import com.obveria.share.threading.MainThread

class NotificationConsentInteractorImpl(
    executor: Executor,
    mainThread: MainThread,
    val callback: NotificationConsentInteractor.Callback,
    val apiService: ApiService,
    val language: String,
    val consent: Boolean,
    val context: Context
) : AbstractInteractor(executor, mainThread),
    NotificationConsentInteractor {

    override fun run() {
        runCatching {
            val profileRepository = ProfileRepositoryImp(context)

            try {
                /// Gestión de notificaciones
                val isGooglePlayServicesFound = GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(context)
                // When Play Services are not available, neither request is made and no callback is
                // posted.
                if (isGooglePlayServicesFound == ConnectionResult.SUCCESS) {

                    //Si no hay registro previo, o el token guardado está desactivado y hay consentimiento y permiso de notificaciones
                    if (profileRepository.getPushRegisterDate() == -1L || profileRepository.lasTokenSaved()
                            .equals("NOTIFICATION_OFF") && consent && context.areNotificationEnabled()
                    ) {

                        // Reached when no registration date is stored (-1), or when the stored
                        // token is the off marker and consent is given with notifications enabled.
                        // Because && binds tighter than ||, the first case applies whatever
                        // consent is.
                        var tokenPush: String
                        val token = FirebaseMessaging.getInstance().token
                        // Blocks this thread until Firebase returns the token; a failed task
                        // throws and ends in the catch below.
                        val tokenResult = Tasks.await(token)

                        // Without consent the off marker is registered instead of the token. For
                        // example, a first run with consent false stores the marker, so a later
                        // run with consent true and notifications enabled matches the second case
                        // above and registers the real token.
                        tokenPush = if (consent) {
                            tokenResult
                        } else {
                            "NOTIFICATION_OFF"
                        }

                        //Registramos token push en Ralleno usando agillic
                        val responseRegisterAgillic =
                            apiService.registerAgillic(
                                language,
                                AgillicRegisterRequestRalleno(
                                    clientAppVersion = context.packageManager.getPackageInfo(
                                        context.packageName, 0
                                    ).versionName ?: ""
                                    ,
                                    osVersion = Build.VERSION.SDK_INT.toString(),
                                    deviceModel = Build.MANUFACTURER + ":" + Build.MODEL,
                                    pushNotificationToken = tokenPush,
                                    consent = if (consent) 1 else 0
                                )
                            ).execute()

                        // Date and token are stored only on success, so a failed first
                        // registration leaves the date at -1 and is tried again on the next run.
                        if (responseRegisterAgillic.isSuccessful) {
                            profileRepository.setPushRegisterDate(System.currentTimeMillis())
                            profileRepository.setLasTokenSaved(tokenPush)
                        }
                    }

                    // Runs whether registration was skipped, failed or succeeded; consent picks
                    // granting or withdrawing, each sent with a default-constructed
                    // AgillicConsent.
                    val response =
                        if (consent) apiService.giveConsentAgillic(
                            language,
                            AgillicConsent()
                        ).execute() else apiService.withDrawConsentAgillic(
                            language,
                            AgillicConsent()
                        ).execute()
                    if (response.isSuccessful) {
                        mMainThread.post {
                            callback.onSuccess(consent)
                        }
                    } else {
                        mMainThread.post {
                            callback.onFailure()
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Errors from the token task, the package lookup or either request all end here as
                // onFailure.
                e.printStackTrace()
                mMainThread.post {
                    callback.onFailure()
                }
            }
        }
    }


    /**
     * On API 33 and later this checks the POST_NOTIFICATIONS runtime permission. Earlier versions
     * have no such permission, so NotificationManager is asked whether notifications are enabled
     * for the app.
     */
    fun Context.areNotificationEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this,android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            val manager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.areNotificationsEnabled()
        }
    }
}
