/*
 * Declares loading BookedHome entries and cancelling a booked activity by class and club id. Each
 * call returns a Result.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.BookedHome

interface BookingHomeRepository {
    suspend fun getBookedHome(): Result<List<BookedHome>?>
    suspend fun cancelBookedActivity(classId: Int, clubId: Int): Result<String?>
}
