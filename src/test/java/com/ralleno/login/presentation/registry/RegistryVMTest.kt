/*
 * Checks where RegistryVM's email check leads, with a server holding one registered member. The
 * check helper returns the first state other than LoadingState. A known email must give a Redirect
 * to the register-feedback route and one recorded password mail. An unknown email must give a
 * Redirect to the email-check-error route and no mail, and a malformed address must give an
 * ErrorState carrying the not-valid message.
 */
package com.ralleno.login.presentation.registry

import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.login.R
import com.ralleno.login.awaitUntil
import com.ralleno.login.loginRepository
import com.ralleno.navigation.Routes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AuthEndpoints
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RegistryVMTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.fromServiceUrl()
    private val vm = RegistryVM_Factory.newInstance(loginRepository(context, Authentication(context)))

    @Before
    fun start() {
        server.start()
        server.state().addUser("ana@example.com", "secret", "clubfit")
    }

    @After
    fun stop() = server.stop()

    private fun check(email: String): RegistryState {
        vm.checkEmail(email)
        // For the malformed address the state need never be LoadingState; the condition then holds
        // at the first check and the ErrorState comes back at once.
        awaitUntil("the check to end") { vm.viewState != LoadingState }
        return vm.viewState
    }

    /** Where a Redirect leads, as the screen navigates to it. */
    private fun RegistryState.route() = (this as Redirect).route.value

    @Test
    fun aKnownEmailGetsThePasswordMailAndTheSuccessFeedback() {
        // The expected route is built from Routes.RegisterFeedback's own value, so it follows that
        // class's format for the known email with the true flag.
        assertEquals(Routes.RegisterFeedback("ana@example.com", true).value, check("ana@example.com").route())
        assertEquals(listOf("ana@example.com"), AuthEndpoints.data(server.state()).passwordMails)
    }

    @Test
    fun anUnknownEmailLeadsToTheEmailCheckError() {
        assertEquals("email_check_error/nobody@example.com", check("nobody@example.com").route())
        assertTrue(AuthEndpoints.data(server.state()).passwordMails.isEmpty())
    }

    @Test
    fun anInvalidAddressIsRefusedBeforeAnyCheck() {
        assertEquals(ErrorState(R.string.email_not_valid_messsage), check("ana@"))
    }
}
