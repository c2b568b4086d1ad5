package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * One line of an exercise's skill in the "objetivos" catalogue; it shows as its text.
 */
public class WorkoutSkill implements Serializable {

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }
}
