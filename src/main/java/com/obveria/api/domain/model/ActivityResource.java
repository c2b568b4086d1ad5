package com.obveria.api.domain.model;

/**
 * A room of the club, with the short name the timetable shows.
 */
public class ActivityResource {

    private int id;
    private String abbreviation;

    public int getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}
