/*
 * Checks that ProfileStore and the coredata Authentication keep values across new instances. Pin
 * and state left in the plain profile_store preferences are moved over, and clean drops some keys
 * but keeps the device id. The second test shows that the token and email written here are read by
 * com.obveria.authentication.Authentication, so the two classes share storage.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import com.ralleno.coredata.data.models.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EncryptedStoresTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun profileStoreMigratesWritesReadsBackAndCleansAllButTheDeviceKeys() {
        // Seeds pin and state in the plain profile_store preferences before any ProfileStore is
        // created.
        context.getSharedPreferences("profile_store", Context.MODE_PRIVATE).edit()
            .putString("pin", "1234").putInt("state", 3).commit()

        val store = ProfileStore(context)
        store.saveProfile(Profile("Ana"))
        store.setDeviceId("device-1")

        val reopened = ProfileStore(context)
        assertEquals("Ana", reopened.getProfile()?.name)
        assertEquals("1234", reopened.getPin())
        assertEquals(3, reopened.getState())
        // The pin and state read back while the plain file is now empty, so they were moved rather
        // than copied.
        assertTrue(context.getSharedPreferences("profile_store", Context.MODE_PRIVATE).all.isEmpty())

        reopened.clean()
        val cleaned = ProfileStore(context)
        assertNull(cleaned.getProfile())
        assertEquals("", cleaned.getPin())
        assertEquals("device-1", cleaned.getDeviceId())
    }

    @Test
    fun authenticationKeepsTheTemporaryTokenAndTheEmailBesideTheSharedTokens() {
        val authentication = Authentication(context)
        authentication.saveTempToken("temp")
        authentication.userEmail = "ana@example.com"
        authentication.saveAccessToken("access")

        val shared = com.obveria.authentication.Authentication(context)
        assertEquals("access", shared.accessToken)
        assertEquals("ana@example.com", shared.username)
        assertEquals("temp", Authentication(context).tempToken)

        authentication.clean()
        // One clean here also clears the access token the other Authentication class reads.
        assertNull(Authentication(context).tempToken)
        assertNull(shared.accessToken)
    }
}
