/*
 * Shared helpers for the Vimeo tests: vimeoRepository wires a real VimeoRepositoryImp from the
 * NetworkModule providers, and awaitMain keeps running the main looper until a lambda yields a
 * non-null value or ten seconds pass.
 */
package com.ralleno.vimeo

import android.os.Looper
import com.ralleno.coredata.data.api.ApiHelperImpl
import com.ralleno.coredata.data.api.interceptor.AuthInterceptor
import com.ralleno.coredata.data.api.vimeo.VimeoHelperImpl
import com.ralleno.coredata.data.di.NetworkModule
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.shared.data.repository.LanguageRepositoryImp
import com.ralleno.vimeo.repository.VimeoRepositoryImp
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The repository joined as the app's NetworkModule and RepositoryModule join it. */
fun vimeoRepository(): VimeoRepositoryImp = NetworkModule.run {
    val context = RuntimeEnvironment.getApplication()
    // The main API client carries an AuthInterceptor over Authentication, built on the Robolectric
    // application context.
    val client = provideOkHttpClient(AuthInterceptor(Authentication(context)))
    // The Vimeo API helper is built on its own OkHttp client, which is given no AuthInterceptor.
    VimeoRepositoryImp(
        provideApiHelper(ApiHelperImpl(provideApiService(provideRetrofit(client, provideBaseUrl())), provideAppName())),
        LanguageRepositoryImp(context),
        provideVimeoApiHelper(VimeoHelperImpl(provideVimeoApiService(provideRetrofitVimeo(provideVimeoOkHttpClient())))),
    )
}

/** Runs the main looper (where view models resume after their calls) until the value is there. */
fun <T : Any> awaitMain(timeoutMs: Long = 10_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is idled before each check, so work posted to the main thread by the view
        // models can set the value; between rounds the loop sleeps 10 ms.
        value()?.let { return it }
        Thread.sleep(10)
    }
    fail("timed out")
    // fail always throws, but Kotlin cannot tell from its Java signature, so this throw lets the
    // function end without returning a T.
    throw AssertionError()
}
