/*
 * Holds a numeric levelId beside its text label level, plus the level's sessions; it has no
 * setters.
 */
package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A level of a program and its sessions.
 */
public class ProgramLevel implements Serializable {

    private int levelId;
    private String level;
    private List<ProgramWorkouts> sessions;

    public int getLevelId() {
        return levelId;
    }

    public String getLevel() {
        return level;
    }

    public List<ProgramWorkouts> getSessions() {
        return sessions;
    }
}
