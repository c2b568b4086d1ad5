/*
 * Has no constructor or setters, so its fields are filled only by deserialization; any key missing
 * from the reply leaves its field at 0 or null.
 */
package com.obveria.api.domain.model;

/**
 * An activity of a club's timetable. color is a hex colour without '#'.
 */
public class Activity {

    private int id;
    private String code;
    private String name;
    private String room;
    private String color;
    /**
     * Reads 0 when the reply omits it, and the int type cannot tell that from a real zero.
     */
    private int maxNumPlaces;
    private int intensityId;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRoom() {
        return room;
    }

    public String getColor() {
        return color;
    }

    public int getMaxNumPlaces() {
        return maxNumPlaces;
    }

    public int getIntensityId() {
        return intensityId;
    }
}
