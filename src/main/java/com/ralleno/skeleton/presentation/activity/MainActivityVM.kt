/*
 * A ViewModel that the main activity uses to check login state, load app modules, fetch update and
 * consent info, log the connection, and keep the Agillic push registration in step with the
 * Firebase token and the notification permission. Most of its work runs in viewModelScope, so it
 * is cancelled together with the ViewModel. acceptAgillic starts the registration: it may wait
 * first, then runs launchAgillicRegistration only when no earlier registration job is still
 * active, keeping that job in the shared job field. checkUpdate and checkConsentInfo are suspend
 * functions that turn repository failures into null.
 */
package com.ralleno.skeleton.presentation.activity

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.messaging.FirebaseMessaging
import com.ralleno.coredata.data.models.AppUpdateInfo
import com.ralleno.coredata.data.models.ConsentInfo
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PropertiesStore
import com.ralleno.coredata.data.utils.areNotificationEnabled
import com.ralleno.login.domain.LoginRepository
import com.ralleno.skeleton.App
import com.ralleno.skeleton.domain.AppModuleRepository
import com.ralleno.skeleton.domain.AppUpdateRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class MainActivityVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appModuleRepository: AppModuleRepository,
    private val loginRepository: LoginRepository,
    private val appModuleUpdateRepository: AppUpdateRepository,
    private val authenticationRepository: Authentication,
    private val profileStore: ProfileStore,
    private val propertiesStore: PropertiesStore,
    private val coachStore: CoachStore
) : ViewModel() {

    /**
     * Last registration job started by acceptAgillic. It stays null until the first one, and it is
     * checked so that two registrations don't run at once.
     */
    private var job: Job? = null

    fun isUserLogged(): Boolean {
        // Both tokens must be present, so a missing access or refresh token counts as logged out.
        return authenticationRepository.accessToken!=null && authenticationRepository.refreshToken!=null
    }

    fun loadModules(){
        // Runs on the IO dispatcher, and the result of getAppModules is discarded here.
        viewModelScope.launch(Dispatchers.IO) {
            appModuleRepository.getAppModules()
        }
    }

    suspend fun checkUpdate(): AppUpdateInfo? {
        // getOrNull turns a failed Result into null, so null can mean either a failure or no
        // update info.
        return appModuleUpdateRepository.getUpdateInfo().getOrNull()
    }

    fun connectionLog(){
        viewModelScope.launch {
            loginRepository.logConnection()
        }
    }

    /**
     * Uses the passed context, not the injected one. If the application object isn't App, the safe
     * cast gives null and nothing happens.
     */
    fun checkPush(context: Context) {
        (context.applicationContext as? App)?.checkPush()
    }

    private fun launchAgillicRegistration(): Job {
        return viewModelScope.launch {
            // runCatching swallows any exception from the checks, the token fetch or the
            // repository calls, so a failure ends the job without a log.
            runCatching {
                // Both Play Services and the feature flag are required. Otherwise the job ends
                // without doing anything.
                if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && propertiesStore.isAgillicEnabled) {
                    if (isUserLogged()) {
                        val updateDate = propertiesStore.forceUpdateAgillicDate()

                        // A pushRegisterDate of -1 or no lastTokenSended means nothing was
                        // registered yet, which takes the first-register branch below.
                        if(profileStore.pushRegisterDate != -1L && profileStore.lastTokenSended != null ) {
                            // A force date later than the last registration makes it resend. For
                            // example, registered at 100 with a force date of 200 gives 100 < 200,
                            // so it registers again.
                            if (updateDate != null && profileStore.pushRegisterDate < updateDate) {
                                Log.d("AGILLIC", "FORCE REGISTER")
                                // The token is sent first, and then consent follows the current
                                // notification permission.
                                FirebaseMessaging.getInstance().token.await()?.let { token ->
                                    loginRepository.refreshPushToken(token)
                                    if (context.areNotificationEnabled()) {
                                        loginRepository.acceptConsentAgilic()
                                    }else{
                                        loginRepository.declineConsentAgilic()
                                    }
                                }
                            } else {
                                // Resends only when the stored state disagrees with the current
                                // permission: "NOTIFICATION_OFF" stored while notifications are
                                // now on, or a real token stored while they are now off. Matching
                                // states skip the network calls.
                                if (profileStore.lastTokenSended == "NOTIFICATION_OFF" && context.areNotificationEnabled() || profileStore.lastTokenSended != "NOTIFICATION_OFF" && !context.areNotificationEnabled()) {
                                    Log.d("AGILLIC", "UPDATE REGISTER")
                                    Log.d("AGILLIC", "Update token ${context.areNotificationEnabled()}")
                                    FirebaseMessaging.getInstance().token.await()?.let { token ->
                                        loginRepository.refreshPushToken(token)
                                        if (context.areNotificationEnabled()) {
                                            loginRepository.acceptConsentAgilic()
                                        }else{
                                            loginRepository.declineConsentAgilic()
                                        }
                                    }
                                }
                            }
                        }else{
                            Log.d("AGILLIC", "FIRST REGISTER")
                            FirebaseMessaging.getInstance().token.await()?.let { token ->
                                loginRepository.refreshPushToken(token)
                                if (context.areNotificationEnabled()) {
                                    loginRepository.acceptConsentAgilic()
                                }else{
                                    loginRepository.declineConsentAgilic()
                                }
                            }
                        }
                    }else{
                        Log.d("AGILLIC", "Not logged")
                    }
                }
            }
        }
    }

    fun acceptAgillic(): Job {
        return viewModelScope.launch {
            Log.d("AGILLIC", "job")
            Log.d("AGILLIC", "job: ${(job?.isCompleted == true || job?.isCancelled == true || job == null)}")
            // The enabled flag is read again inside launchAgillicRegistration after this pause, so a
            // value that becomes true during the two seconds is picked up.
            if (!propertiesStore.isAgillicEnabled){
                delay(2000)
            }
            if(job?.isCompleted != true && job?.isCancelled != true && job != null) {
                // Previous job is still active
                return@launch
            }
            Log.d("AGILLIC", "job-start")
            // launch starts the coroutine at once by default, so the following start() call has no
            // extra effect.
            job = launchAgillicRegistration()
            job?.start()
        }
    }

    fun sendAgillicFeedback(agillicId: Int): Job {
        return viewModelScope.launch {
            // Reports to the backend that the push with this id was opened.
            loginRepository.feedbackPush(agillicId, "OPENED")
        }
    }

    suspend fun checkConsentInfo(): ConsentInfo? {
        // As in checkUpdate, both a failure and a missing value come back as null.
        return appModuleUpdateRepository.getVivagymConsent().getOrNull()
    }

}
