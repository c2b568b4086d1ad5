/*
 * Saves two partner clubs in ClubStore and reads them back in the same order through a new
 * instance. It looks them up by id and checks that clean leaves an empty list.
 */
package com.ralleno.coredata.data.storage

import org.robolectric.RuntimeEnvironment
import com.ralleno.coredata.data.models.Club
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlainStoresTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clubStoreWritesReadsBackAndClears() {
        val store = ClubStore(context)
        store.saveForPartners(listOf(Club(4, "North"), Club(9, "South")))

        val reopened = ClubStore(context)
        assertEquals(listOf(Club(4, "North"), Club(9, "South")), reopened.getForPartners())
        assertEquals("South", reopened.getClubForPartnerById(9)?.name)
        // Id 5 matches no saved club, so the lookup gives null.
        assertNull(reopened.getClubForPartnerById(5))

        reopened.clean()
        assertTrue(ClubStore(context).getForPartners().isEmpty())
    }
}
