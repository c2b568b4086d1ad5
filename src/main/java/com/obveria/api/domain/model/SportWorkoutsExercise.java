package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * An exercise of a sport workout day: its instruction lines, and the id of the workout it opens
 * (workoutUrl; empty when there is none).
 */
public class SportWorkoutsExercise implements Serializable {

    private int id;
    private String name;
    private String[] instructions;
    private String workoutUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getInstructions() {
        return instructions;
    }

    public String getWorkoutUrl() {
        return workoutUrl;
    }
}
