package com.obveria.api.domain.model;

/**
 * One session of an activity: its day ("yyyy-MM-dd"), start and end ("HH:mm:ss"), the free
 * places (null when unknown) and the room.
 */
public class AvailableActivity {

    private int id;
    private String date;
    private String startTime;
    private String endTime;
    private Integer freePlaces;
    private int resourceId;
    private boolean admitElementsReserve;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getFreePlaces() {
        return freePlaces;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean isAdmitElementsReserve() {
        return admitElementsReserve;
    }
}
