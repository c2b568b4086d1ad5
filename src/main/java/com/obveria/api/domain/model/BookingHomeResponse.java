/*
 * Wraps the list of BookedHome entries found under the "Reservas" key; the list stays null when
 * that key is absent.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;
import com.ralleno.coredata.data.models.BookedHome;

import java.util.List;

public class BookingHomeResponse {

    @SerializedName("Reservas")
    List<BookedHome> booking;

    public List<BookedHome> getBooking() {
        return booking;
    }

    public void setBooking(List<BookedHome> booking) {
        this.booking = booking;
    }
}
