package com.ralleno.skeleton

import android.util.Log
import com.cometchat.pro.core.AppSettings
import com.cometchat.pro.core.CometChat
import com.cometchat.pro.exceptions.CometChatException
import com.google.firebase.messaging.FirebaseMessaging
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.login.domain.LoginRepository
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * The Hilt root. Its fields are written by App_MembersInjector (so they are not private); push
 * registration and the Agillic push feedback go through the login repository.
 */
@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var profileStore: ProfileStore

    @Inject
    lateinit var loginRepository: LoginRepository

    /** Set when the user puts the optional update off, so the dialog is not shown again this run. */
    var updateDialogCanceled = false

    private var infoLoaded = false

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The coach chat's SDK is set up once per process; the member logs in after the post-login sync. */
    override fun onCreate() {
        super.onCreate()
        val settings = AppSettings.AppSettingsBuilder().setRegion(CometChatConfig.REGION).build()
        CometChat.init(this, CometChatConfig.APP_ID, settings, object : CometChat.CallbackListener<String>() {
            override fun onSuccess(result: String) {}

            override fun onError(e: CometChatException) {
                Log.e("App", "chat init failed", e)
            }
        })
    }

    /** LoginTaskUseCase sets it once the post-login sync has started. */
    fun setInfoLoaded(loaded: Boolean) {
        infoLoaded = loaded
    }

    /**
     * Sends the current FCM token once the user's data is loaded; the repository skips it when that
     * token and the notification setting were already registered.
     */
    fun checkPush() {
        if (!infoLoaded) return
        scope.launch {
            runCatching {
                val token = FirebaseMessaging.getInstance().token.await() ?: return@launch
                loginRepository.refreshPushToken(token)
            }
        }
    }

    fun sendPushOpened(agillicId: Int) {
        scope.launch { loginRepository.feedbackPush(agillicId, "OPENED") }
    }

    /** A push without a report id has nothing to report. */
    fun sendPushReceived(agillicId: Int?) {
        agillicId ?: return
        scope.launch { loginRepository.feedbackPush(agillicId, "RECEIVED") }
    }
}
