/*
 * A plain mutable holder for one agenda entry, with a getter and setter for each field and no
 * checks, so whatever combination a caller sets is kept as is; the meaning of an entry comes only
 * from how date, dayOfWeek and dateDisabled are read together.
 */
package com.obveria.directedactivities.domain.models;

/**
 * An entry of the user's own agenda (activities_store "schedule"): a weekly repeat when date is
 * empty, else a one-off; dateDisabled skips one day of a weekly repeat.
 */
public class Schedule {

    private int id;
    private int dayOfWeek;
    /**
     * Kept as the given text; nothing here parses or validates it, so its format is fixed by
     * whoever fills it, and telling a weekly repeat from a one-off depends on it.
     */
    private String date;
    private String name;
    private String start;
    private String end;
    private boolean disabled;
    /**
     * Also unparsed text, like date; it only has meaning when paired with a weekly repeat, so
     * setting it on a one-off entry has no effect within this class.
     */
    private String dateDisabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getDateDisabled() {
        return dateDisabled;
    }

    public void setDateDisabled(String dateDisabled) {
        this.dateDisabled = dateDisabled;
    }
}
