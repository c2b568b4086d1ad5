/*
 * Gson model for one booked class for a person: a class id, a day number, several date strings and
 * a club description. Fields map one to one to the JSON keys and carry no logic, and the date
 * strings are stored exactly as received.
 */
package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

public class BookingsForPerson {

    @SerializedName("clubClassId")
    private int clubClassId;

    /**
     * An absent key leaves 0 here, the same as a real zero.
     */
    @SerializedName("day")
    private int day;

    /**
     * date, bookingDate and displayDate are three separate values from the server; nothing here
     * derives one from another.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("bookingDate")
    private String bookingDate;

    @SerializedName("classTypeName")
    private String classTypeName;

    @SerializedName("clubDesc")
    private String clubDesc;

    /**
     * The accessors follow the isTimeBased/setTimeBased pattern, but Gson binds the field directly
     * through its annotation, so the accessor names have no effect on parsing.
     */
    @SerializedName("isTimeBased")
    private boolean isTimeBased;

    @SerializedName("displayDate")
    private String displayDate;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public void setClubDesc(String clubDesc) {
        this.clubDesc = clubDesc;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public int getClubClassId() {
        return clubClassId;
    }

    public void setClubClassId(int clubClassId) {
        this.clubClassId = clubClassId;
    }

    public boolean isTimeBased() {
        return isTimeBased;
    }

    public void setTimeBased(boolean timeBased) {
        isTimeBased = timeBased;
    }

}
