/*
 * Drives LoginMailVM, built through its generated factory over a login repository, against a
 * server started before each test with one registered member. The login helper starts a sign-in
 * and hands back the state once it has left Loading. A right password must give Success and leave
 * the tokens, expiry, account flag, email and app name stored, with one connection logged. A wrong
 * one must give the server's message, store no token and log nothing.
 */
package com.ralleno.login.presentation.login

import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.login.awaitUntil
import com.ralleno.login.loginRepository
import com.ralleno.shared.data.repository.AppThemeRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AuthEndpoints
import standin.server.StandInServer
import standin.server.State

@RunWith(RobolectricTestRunner::class)
class LoginMailVMTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.fromServiceUrl()
    private val authentication = Authentication(context)
    /**
     * The same Authentication goes into the repository and is read by the assertions, so they see
     * exactly what the sign-in stored.
     */
    private val vm = LoginMailVM_Factory.newInstance(loginRepository(context, authentication))

    @Before
    fun start() {
        server.start()
        server.state().addUser("ana@example.com", "secret", "clubfit")
    }

    @After
    fun stop() = server.stop()

    private fun login(email: String, password: String): LoginMailState {
        vm.loginUser(email, password)
        // The label names what was awaited; the state read afterwards is the first one that is not
        // Loading.
        awaitUntil("the login to end") { vm.viewState !is LoginMailState.Loading }
        return vm.viewState
    }

    @Test
    fun theRightPasswordSavesTheTokensAndSucceeds() {
        assertEquals(LoginMailState.Success("ana@example.com"), login("ana@example.com", "secret"))

        // Asking the server which user owns the stored access token proves it is the token the
        // server issued for this member, not just any non-null value.
        val user = server.state().userOfAccessToken(authentication.accessToken)
        assertEquals("ana@example.com", user?.email())
        assertNotNull(authentication.refreshToken)
        assertEquals(State.EXPIRES_IN, authentication.expiresIn)
        assertTrue(authentication.isExerp)
        assertEquals("ana@example.com", authentication.userEmail)
        assertEquals("clubfit", AppThemeRepositoryImpl(context).getAppName())
        // The login is logged with the new token (ApiService.logUser's default app name).
        assertEquals(listOf("ana@example.com vggroup"), AuthEndpoints.data(server.state()).connections)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndSavesNothing() {
        assertEquals(LoginMailState.Error("wrong email or password"), login("ana@example.com", "wrong"))
        assertNull(authentication.accessToken)
        assertTrue(AuthEndpoints.data(server.state()).connections.isEmpty())
    }
}
