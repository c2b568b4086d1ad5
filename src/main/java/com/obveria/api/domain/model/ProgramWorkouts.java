/*
 * A read-only session entry; duration is text while programDuration is an int, and this class
 * gives a unit for neither and does not relate the two.
 */
package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * A session of a program level.
 */
public class ProgramWorkouts implements Serializable {

    private int id;
    private String name;
    private String programName;
    private String duration;
    private int programDuration;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProgramName() {
        return programName;
    }

    public String getDuration() {
        return duration;
    }

    public int getProgramDuration() {
        return programDuration;
    }
}
