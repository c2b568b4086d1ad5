/*
 * Exercises push registration, consent and feedback through a LoginRepositoryImpl wired to a local
 * StandInServer. @Before starts the server, adds Ana, runs authenticate and then login, and turns
 * the agilic property on. Each test then calls the repository and checks what the server's push
 * data recorded and what ProfileStore kept.
 */
package com.ralleno.login.data

import android.Manifest
import com.ralleno.coredata.data.models.AppProperty
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PropertiesStore
import com.ralleno.login.loginRepository
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.PushEndpoints
import standin.server.StandInServer

/** The push jobs MainActivityVM runs through LoginRepository, for a member who has logged in. */
@RunWith(RobolectricTestRunner::class)
class LoginRepositoryImplPushTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.fromServiceUrl()
    /**
     * Built by loginRepository with its own Authentication, which keeps the tokens that login
     * obtains.
     */
    private val repository = loginRepository(context, Authentication(context))
    private val profileStore = ProfileStore(context)
    /**
     * A getter, so each read takes the push data of the server's current state.
     */
    private val push get() = PushEndpoints.data(server.state())

    @Before
    fun start() = runBlocking {
        server.start()
        server.state().addUser("ana@example.com", "secret", "clubfit")
        // getOrThrow makes setup fail if either authenticate or login returns a failure.
        repository.authenticate().getOrThrow()
        repository.login("ana@example.com", "secret").getOrThrow()
        PropertiesStore(context).setProperties(listOf(AppProperty(name = "agilic", content = "1")))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun thePushTokenIsRegisteredOnceUntilTheNotificationStateChanges() = runBlocking {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        repository.refreshPushToken("fcm-1")

        assertEquals(listOf(PushEndpoints.PushToken("ana@example.com", "fcm-1", "android")), push.pushTokens)
        val registration = push.registration("ana@example.com")!!
        assertEquals("fcm-1", registration.pushNotificationToken())
        assertEquals(1, registration.consent())
        assertEquals("fcm-1", profileStore.lastTokenSended)
        assertTrue(profileStore.pushRegisterDate > 0)

        // Registered since and notifications unchanged: nothing is sent again.
        repository.refreshPushToken("fcm-1")
        assertEquals(1, push.registrations.size)

        // Notifications turned off: the opt-out goes out in place of the token.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        repository.refreshPushToken("fcm-1")
        assertEquals("NOTIFICATION_OFF", push.pushTokens.last().pushToken())
        assertEquals("NOTIFICATION_OFF", push.registration("ana@example.com")!!.pushNotificationToken())
        assertEquals(0, push.registration("ana@example.com")!!.consent())
        assertEquals("NOTIFICATION_OFF", profileStore.lastTokenSended)
    }

    @Test
    fun aForcedUpdateDateAfterTheRegistrationRegistersAgain() = runBlocking {
        repository.refreshPushToken("fcm-1")
        // 86_400_000 ms is one day, so the formatted date is tomorrow, later than the registration
        // just made.
        val tomorrow = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 86_400_000))
        // agilic is listed again at "1" beside the new agillicForceUpdate entry.
        PropertiesStore(context).setProperties(listOf(
            AppProperty(name = "agilic", content = "1"), AppProperty(name = "agillicForceUpdate", content = tomorrow)
        ))

        repository.refreshPushToken("fcm-1")
        assertEquals(2, push.registrations.size)
    }

    @Test
    fun withAgillicOffNothingIsSent() = runBlocking {
        // With agilic "0", nothing reaches the server, consent answers success(false), and the
        // register date stays -1.
        PropertiesStore(context).setProperties(listOf(AppProperty(name = "agilic", content = "0")))
        repository.refreshPushToken("fcm-1")
        assertEquals(Result.success(false), repository.acceptConsentAgilic())

        assertTrue(push.pushTokens.isEmpty())
        assertTrue(push.registrations.isEmpty())
        assertEquals(-1L, profileStore.pushRegisterDate)
    }

    @Test
    fun consentIsGivenAndWithdrawnForTheRegisteredDevice() = runBlocking {
        // Consent is given and then withdrawn for the device registered here; each answer is
        // success(true), and the server and ProfileStore follow it.
        repository.refreshPushToken("fcm-1")

        assertEquals(Result.success(true), repository.acceptConsentAgilic())
        assertEquals(true, push.consents["ana@example.com"])
        assertTrue(profileStore.pushConsent)

        assertEquals(Result.success(true), repository.declineConsentAgilic())
        assertEquals(false, push.consents["ana@example.com"])
        assertEquals(false, profileStore.pushConsent)
    }

    @Test
    fun anOpenedPushIsReported() = runBlocking {
        // The server records the message id, the action, Ana's email and the "android" platform.
        repository.feedbackPush(42, "OPENED").getOrThrow()
        assertEquals(listOf(PushEndpoints.Feedback("ana@example.com", 42, "OPENED", "android")), push.feedbacks)
    }
}
