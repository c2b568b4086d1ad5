package com.obveria.api.domain.model;

import java.util.List;

/**
 * The reply of GET api/v2.0/{locale}/sport-workouts: the plan's summary, cycles and workout days.
 */
public class SportWorkoutsResponse {

    private SportWorkoutsSummary summary;
    private List<SportCycle> cycles;
    private List<SportWorkout> workouts;

    public SportWorkoutsSummary getSummary() {
        return summary;
    }

    public List<SportCycle> getCycles() {
        return cycles;
    }

    public List<SportWorkout> getWorkouts() {
        return workouts;
    }
}
