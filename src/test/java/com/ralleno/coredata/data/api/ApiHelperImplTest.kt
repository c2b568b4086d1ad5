/*
 * Checks the app's ApiHelper and AuthInterceptor against a local StandInServer, with the helper
 * built through the same NetworkModule providers the app uses. Each test starts the server with
 * Ana as a user. tempToken fetches the client-credentials token that login takes as its first
 * argument. The interceptor reads and replaces the tokens held in the shared Authentication store.
 */
package com.ralleno.coredata.data.api

import com.ralleno.coredata.data.api.interceptor.AuthInterceptor
import com.ralleno.coredata.data.di.NetworkModule
import com.ralleno.coredata.data.storage.Authentication
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ApiHelperImplTest {

    private val server = StandInServer.fromServiceUrl()
    private val authentication = Authentication(RuntimeEnvironment.getApplication())

    /** Joined as the app's NetworkModule joins it. */
    private val apiHelper: ApiHelper = NetworkModule.run {
        // The interceptor gets the same Authentication instance the tests write tokens into, so a
        // token saved in a test is used on the next call.
        val client = provideOkHttpClient(AuthInterceptor(authentication))
        provideApiHelper(ApiHelperImpl(provideApiService(provideRetrofit(client, provideBaseUrl())), provideAppName()))
    }

    @Before
    fun start() {
        server.start()
        server.state().addUser("ana@example.com", "secret", "vivagym")
    }

    @After
    fun stop() = server.stop()

    /**
     * Authenticates with the app's client id and secret and returns the resulting access token.
     */
    private suspend fun tempToken(): String =
        apiHelper.authenticate(authentication.clientId, authentication.clientSecret).body()!!.accessToken!!

    @Test
    fun loginWithTheRightPasswordGivesTokensAndAWrongOneIsRefused() = runBlocking {
        val refused = apiHelper.login(tempToken(), "ana@example.com", "wrong", "es")
        assertFalse(refused.isSuccessful)

        val login = apiHelper.login(tempToken(), "ana@example.com", "secret", "es")
        assertTrue(login.isSuccessful)
        assertNotNull(login.body()!!.accessToken)
        assertNotNull(login.body()!!.refreshToken)
    }

    @Test
    fun authInterceptorSendsTheTokenAndRefreshesItWhenRefused() = runBlocking {
        val tokens = apiHelper.login(tempToken(), "ana@example.com", "secret", "es").body()!!
        authentication.saveAccessToken(tokens.accessToken)
        authentication.saveRefreshToken(tokens.refreshToken)
        assertTrue(apiHelper.logUserLogin("es").isSuccessful)
        assertEquals(tokens.accessToken, authentication.accessToken)

        // After "expired" is saved, the call still succeeds and both stored tokens change, so the
        // interceptor refreshed them and sent the call again.
        authentication.saveAccessToken("expired")
        assertTrue(apiHelper.logUserLogin("es").isSuccessful)
        assertNotEquals("expired", authentication.accessToken)
        assertNotEquals(tokens.refreshToken, authentication.refreshToken)
    }

    @Test
    fun aRefusedRefreshGivesBackTheRefusalWithoutSendingTheRequestAgain() {
        val calls = AtomicInteger()
        server.routes().add("GET", "api/refused") { calls.incrementAndGet(); standin.server.Response.error(401, "invalid access token") }
        authentication.saveAccessToken("expired")
        authentication.saveRefreshToken("unknown")

        // A bare OkHttp client carrying the interceptor, so a raw request can reach the route
        // added above.
        val client = NetworkModule.provideOkHttpClient(AuthInterceptor(authentication))
        client.newCall(Request.Builder().url(server.url() + "api/refused").build()).execute().use {
            assertEquals(401, it.code)
            assertTrue(it.body!!.string().contains("invalid access token"))
        }
        // The route ran once: with the refresh of "unknown" refused, the first 401 and its body
        // came back unchanged and were not retried.
        assertEquals(1, calls.get())
    }
}
