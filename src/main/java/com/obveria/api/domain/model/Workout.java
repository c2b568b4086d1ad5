package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A workout of the local "objetivos" catalogue: its title, minutes, description and the ids of its
 * exercises, in order.
 */
public class Workout implements Serializable {

    private int id;
    private int level;
    private String title;
    private int time;
    private String desc;
    private List<Integer> exercises;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    /** Minutes. */
    public int getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public List<Integer> getExercises() {
        return exercises;
    }
}
