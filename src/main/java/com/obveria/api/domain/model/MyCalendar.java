package com.obveria.api.domain.model;

/**
 * A calendar of the device, by its display name and provider id.
 */
public class MyCalendar {

    private String name;
    private String id;

    public MyCalendar(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
