package com.obveria.api.domain.model;

import java.util.List;

/**
 * The reply of GET api/v2.0/class/booked: the user's bookings in the requested window.
 */
public class BookingResponse {

    private List<ActivityBooking> booking;

    public List<ActivityBooking> getBooking() {
        return booking;
    }
}
