/*
 * Decides where the splash screen goes after startup and publishes that choice as Compose state.
 * Building the view model starts a coroutine that checks these things in order: whether the device
 * is rooted, whether it is online, which tokens were passed in through the saved state, whether
 * both encrypted preference stores open, whether an access token exists, and finally the
 * repository's device check. The first check that fails sets a state and stops, so the later
 * checks never run.
 */
package com.ralleno.skeleton.presentation.splash

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.scottyab.rootbeer.RootBeer
import com.ralleno.coredata.data.models.NetworkError
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.navigation.Routes
import com.ralleno.skeleton.domain.UserDeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SplashVM @Inject constructor(
    private val wifiReceiver: WifiReceiver,
    private val authentication: Authentication,
    private val userDeviceRepository: UserDeviceRepository,
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext val context: Context
) : ViewModel() {

    /**
     * Starts as Loading and stays there if the coroutine returns before setting it; only this
     * class can write it.
     */
    var splashState by mutableStateOf<SplashState>(Loading)
        private set

    init {
        viewModelScope.launch {
            launchInitWork()
        }
    }

    private suspend fun launchInitWork() {
        // Rooted devices stay on the loading state
        if (RootBeer(context).isRooted) {
            return
        }

        if (!wifiReceiver.isOnline()) {
            splashState = InternetError
            return
        }

        // Tokens passed in as navigation arguments are saved before the stores are validated; a
        // missing "expires" is stored as 0.
        if (savedStateHandle.contains("access_token")) {
            authentication.saveAccessToken(savedStateHandle["access_token"])
            authentication.saveRefreshToken(savedStateHandle["refresh_token"])
            val expiryMillis = (savedStateHandle.get<Int>("expires") ?: 0)
            authentication.saveAccessTokenTime(expiryMillis)
            authentication.userEmail = savedStateHandle["username"]
        }
        // The return inside this inline lambda exits launchInitWork, so a store that cannot be
        // opened ends at the login route.
        validateEncryptedPreferences().onFailure {
            splashState = Redirect(Routes.LoginInit)
            return
        }
        authentication.accessToken ?: run {
            splashState = Redirect(Routes.LoginInit)
            return
        }

        // A success value that is a NetworkError still shows the error screen. Any other success
        // goes to the dashboard, and a thrown failure goes to UserInUse with the login route.
        userDeviceRepository.checkUserDevice().onSuccess {
            splashState = if (it is NetworkError) UserDeviceError else Redirect(Routes.Dashboard)
        }.onFailure {
            splashState = UserInUse(Routes.LoginInit)
        }
    }

    /**
     * Opens both encrypted stores with one shared master key only to test that they can be read.
     * If either throws, both plain preference files with the same names are cleared with commit,
     * which writes before returning, and the failure is passed on.
     */
    private suspend fun validateEncryptedPreferences(): Result<Unit> {
        return runCatching {
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            EncryptedSharedPreferences.create(
                "profile_store_sec",
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            EncryptedSharedPreferences.create(
                "authentication_sec",
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            Unit
        }.onFailure {
            it.printStackTrace()
            context.getSharedPreferences("authentication_sec", Context.MODE_PRIVATE).edit().clear().commit()
            context.getSharedPreferences("profile_store_sec", Context.MODE_PRIVATE).edit().clear().commit()
        }
    }
}
