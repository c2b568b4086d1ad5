/*
 * Sends a password-recovery request through RecoverPassVM, built by its generated factory, to a
 * server holding one registered member. The recover helper returns the first state that differs
 * from Form. A known email must end in Success with one password mail recorded for it, and an
 * unknown email must end in Error with none recorded.
 */
package com.ralleno.login.presentation.recover

import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.login.awaitUntil
import com.ralleno.login.loginRepository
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
class RecoverPassVMTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.fromServiceUrl()
    private val vm = RecoverPassVM_Factory.newInstance(loginRepository(context, Authentication(context)))

    @Before
    fun start() {
        server.start()
        server.state().addUser("ana@example.com", "secret", "clubfit")
    }

    @After
    fun stop() = server.stop()

    private fun recover(email: String): RecoverPassState {
        vm.recoverPass(email)
        awaitUntil("the request to end") { vm.viewState != RecoverPassState.Form }
        return vm.viewState
    }

    @Test
    fun aMemberGetsThePasswordMail() {
        assertEquals(RecoverPassState.Success, recover("ana@example.com"))
        assertEquals(listOf("ana@example.com"), AuthEndpoints.data(server.state()).passwordMails)
    }

    @Test
    fun anEmailTheServerDoesNotKnowEndsInError() {
        assertEquals(RecoverPassState.Error, recover("nobody@example.com"))
        // The empty list shows the server recorded no mail at all, not just none for the
        // registered member.
        assertTrue(AuthEndpoints.data(server.state()).passwordMails.isEmpty())
    }
}
