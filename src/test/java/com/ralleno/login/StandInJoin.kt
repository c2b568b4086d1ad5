package com.ralleno.login

import android.content.Context
import android.os.Looper
import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.api.ApiHelperImpl
import com.ralleno.coredata.data.api.interceptor.AuthInterceptor
import com.ralleno.coredata.data.di.NetworkModule
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PropertiesStore
import com.ralleno.login.data.LoginRepositoryImpl
import com.ralleno.login.data.LoginRepositoryImpl_Factory
import com.ralleno.shared.data.repository.AppThemeRepositoryImpl
import com.ralleno.shared.data.repository.LanguageRepositoryImp
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The "normal" ApiHelper, joined as the app's NetworkModule joins it (SERVICE_URL = service.url). */
fun standInApiHelper(authentication: Authentication): ApiHelper = NetworkModule.run {
    val client = provideOkHttpClient(AuthInterceptor(authentication))
    provideApiHelper(ApiHelperImpl(provideApiService(provideRetrofit(client, provideBaseUrl())), provideAppName()))
}

/** LoginRepositoryImpl as its Hilt factory builds it, over the app's own stores. */
fun loginRepository(context: Context, authentication: Authentication): LoginRepositoryImpl =
    LoginRepositoryImpl_Factory.newInstance(
        standInApiHelper(authentication), authentication, AppThemeRepositoryImpl(context),
        LanguageRepositoryImp(context), ProfileStore(context), PropertiesStore(context), context
    )

/** Runs the main looper (where viewModelScope resumes) until the condition holds, or fails. */
fun awaitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}
