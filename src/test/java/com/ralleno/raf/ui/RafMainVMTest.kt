/*
 * Checks the state the refer-a-friend view model reaches after loading. The view model and its
 * repository are built through their generated factories over the API helper, the language
 * repository and the profile store. A signed-in member with a saved profile name and promotion
 * data on the server must get Success with the computed RafModel and that name; without a session
 * the state must be Error. openRaf builds a new view model on each call and, as it loads on
 * creation, only waits for Loading to end.
 */
package com.ralleno.raf.ui

import com.ralleno.coredata.data.models.Profile
import com.ralleno.coredata.data.models.RafModel
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.login.awaitUntil
import com.ralleno.login.loginRepository
import com.ralleno.login.standInApiHelper
import com.ralleno.raf.data.RafRepositoryImpl_Factory
import com.ralleno.shared.data.repository.LanguageRepositoryImp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.RafEndpoints
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RafMainVMTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.fromServiceUrl()
    private val authentication = Authentication(context)

    @Before
    fun start() {
        server.start()
        server.state().addUser("ana@example.com", "secret", "clubfit")
    }

    @After
    fun stop() = server.stop()

    /** RafMainVM as its Hilt factories build it; it loads on creation. */
    private fun openRaf(): UiState {
        // The API helper is built over the same Authentication the login writes to, so the
        // repository's requests carry whatever session the test set up, or none.
        val repository = RafRepositoryImpl_Factory.newInstance(standInApiHelper(authentication), LanguageRepositoryImp(context))
        val vm = RafMainVM_Factory.newInstance(repository, ProfileStore(context))
        awaitUntil("the refer-a-friend data") { vm.state.value != Loading }
        return vm.state.value
    }

    @Test
    fun aMemberSeesTheirInvitationsLeftAndLink() {
        runBlocking {
            val login = loginRepository(context, authentication)
            // authenticate() runs before login(); getOrThrow fails the test at once if either
            // returns a failure.
            login.authenticate().getOrThrow()
            login.login("ana@example.com", "secret").getOrThrow()
        }
        ProfileStore(context).saveProfile(Profile(name = "Ana"))
        val raf = RafEndpoints.data(server.state())
        // The expected model's available count is the 5 given here less the 3 marked used below,
        // which gives 2.
        raf.promotion = RafEndpoints.Promotion("Bring a friend, both get a month", 5, "2025-06-30",
            listOf("https://img.fitness.example/raf.png"), "https://www.fitness.example/raf-terms")
        raf.used["ana@example.com"] = 3

        // The referral code comes from RafEndpoints for this user, so the expected link uses the
        // same function instead of a literal.
        val code = RafEndpoints.code(server.state().user("ana@example.com"))
        val expected = RafModel(
            description = "Bring a friend, both get a month", available = 2, used = 3, validDate = "2025-06-30",
            link = "https://www.fitness.example/join?ref=$code", images = listOf("https://img.fitness.example/raf.png"),
            legalLink = "https://www.fitness.example/raf-terms"
        )
        assertEquals(Success(expected, "Ana"), openRaf())
    }

    @Test
    fun withoutASessionTheScreenShowsTheError() {
        assertEquals(Error, openRaf())
    }
}
