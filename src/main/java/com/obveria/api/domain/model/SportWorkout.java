package com.obveria.api.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A day of a sport plan (date yyyy-MM-dd) with its exercises; finished once checked off.
 */
public class SportWorkout implements Serializable {

    private int id;
    private String date;
    private boolean finished;
    private List<SportWorkoutsExercise> exercises;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public List<SportWorkoutsExercise> getExercisesWorkoutsSports() {
        return exercises;
    }
}
