package com.obveria.workouts.domain.model;

import com.obveria.api.domain.model.SportWorkout;

import java.util.List;

/**
 * A week of a sport plan, Monday to Sunday ("yyyy-MM-dd"), with the workouts dated in it.
 */
public class Week {

    private final String weekIni;
    private final String weekFin;
    private final List<SportWorkout> workouts;

    public Week(String weekIni, String weekFin, List<SportWorkout> workouts) {
        this.weekIni = weekIni;
        this.weekFin = weekFin;
        this.workouts = workouts;
    }

    public String getWeekIni() {
        return weekIni;
    }

    public String getWeekFin() {
        return weekFin;
    }

    public List<SportWorkout> getWorkouts() {
        return workouts;
    }
}
