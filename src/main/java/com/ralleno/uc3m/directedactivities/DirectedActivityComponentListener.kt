/*
 * Callback contract for card taps and cancel-button taps on a BookedHome entry.
 */
package com.ralleno.uc3m.directedactivities

import com.ralleno.coredata.data.models.BookedHome

interface DirectedActivityComponentListener {
    fun onCancelClick(clubClasses: BookedHome)
    fun onClick(clubClasses: BookedHome)
}
