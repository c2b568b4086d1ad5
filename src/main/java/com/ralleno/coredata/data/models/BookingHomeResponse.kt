/*
 * Wraps the BookedHome entries Gson reads from the JSON key "Reservas".
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class BookingHomeResponse(
    @SerializedName("Reservas")
    var booking: List<BookedHome> = emptyList()
)
