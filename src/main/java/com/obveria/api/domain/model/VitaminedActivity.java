/*
 * A mutable bean filled through its setters; it adds no logic. Its fields mirror Activity (code,
 * name, color, maxNumPlaces, intensityId), AvailableActivity (date, times, admitElementsReserve),
 * ActivityResource (abbreviation) and ActivityDetailsResponse.Bundle (description, monitor, room),
 * so one object carries what those separate replies give. Every field is a String or a primitive,
 * so default Java serialization writes all of them.
 */
package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * One session of an activity as the screens show it: the activity, its availability (date,
 * start/end "HH:mm:ss", free places), its room abbreviation, booking and details. color is hex
 * without '#', photoUrl a base64 image.
 */
public class VitaminedActivity implements Serializable {

    /**
     * Activity and AvailableActivity both carry an int id; this single field holds whichever one
     * the caller sets.
     */
    private int id;
    private String code;
    private String name;
    private String room;
    private String date;
    private String startTime;
    private String endTime;
    private String color;
    private String abbreviation;
    /**
     * A primitive int, unlike AvailableActivity.getFreePlaces(), so an unknown count cannot stay
     * null here; it reads 0 until set.
     */
    private int numPlaces;
    private int maxNumPlaces;
    private int intensityId;
    /**
     * Nothing links bookingId and booked: each setter changes only its own field, so clearing a
     * booking takes resetting both.
     */
    private int bookingId;
    private boolean booked;
    private int elemententSelectedId;
    /**
     * Stored apart from elemententSelectedId; setting this flag to false does not clear a chosen
     * id.
     */
    private boolean admitElementsReserve;
    /**
     * Set independently of startTime and endTime; this class neither computes it from them nor
     * fixes its unit.
     */
    private long duration;
    private String photoUrl;
    private String description;
    private String monitor;

    /**
     * Every accessor below reads or writes its field directly, without null checks or copying, so
     * whatever a setter receives is what the getter returns.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public int getNumPlaces() {
        return numPlaces;
    }

    public void setNumPlaces(int numPlaces) {
        this.numPlaces = numPlaces;
    }

    public int getMaxNumPlaces() {
        return maxNumPlaces;
    }

    public void setMaxNumPlaces(int maxNumPlaces) {
        this.maxNumPlaces = maxNumPlaces;
    }

    public int getIntensityId() {
        return intensityId;
    }

    public void setIntensityId(int intensityId) {
        this.intensityId = intensityId;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public int getElemententSelectedId() {
        return elemententSelectedId;
    }

    public void setElemententSelectedId(int elemententSelectedId) {
        this.elemententSelectedId = elemententSelectedId;
    }

    public boolean isAdmitElementsReserve() {
        return admitElementsReserve;
    }

    public void setAdmitElementsReserve(boolean admitElementsReserve) {
        this.admitElementsReserve = admitElementsReserve;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }
}
