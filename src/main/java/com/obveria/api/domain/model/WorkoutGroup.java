package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of exercises of a workout, run cycles times over, each exercise with its own run and rest
 * seconds.
 */
public class WorkoutGroup implements Serializable {

    private int id;
    private int workout;
    private int cycles;
    private List<WorkoutGroupExer> exercises;

    public int getId() {
        return id;
    }

    public int getWorkout() {
        return workout;
    }

    public int getCycles() {
        return cycles;
    }

    public List<WorkoutGroupExer> getExercises() {
        return exercises;
    }
}
