package com.ralleno.raf.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/** The last valid day the raf screen shows: the server's yyyy-MM-dd as dd/MM/yyyy. */
class RafDateTest {

    @Test
    fun theServersDateIsShownDayFirst() {
        assertEquals("30/06/2025", getDateVisual("2025-06-30"))
        // A time after the date is not part of what is shown.
        assertEquals("01/12/2025", getDateVisual("2025-12-01T23:59:59"))
    }

    @Test
    fun aDateNotInTheServersFormIsShownAsItCame() {
        assertEquals("", getDateVisual(""))
        assertEquals("30.06.2025", getDateVisual("30.06.2025"))
    }
}
