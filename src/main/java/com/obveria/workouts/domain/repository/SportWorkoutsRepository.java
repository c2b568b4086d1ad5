package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.obveria.workouts.domain.model.Week;

import java.util.List;

/**
 * The sport plan last fetched, read week by week (Monday to Sunday).
 */
public interface SportWorkoutsRepository {

    void saveWorkouts(List<SportWorkout> workouts);

    void saveSummary(SportWorkoutsSummary summary);

    void saveCycles(List<SportCycle> cycles);

    List<SportCycle> getCycles();

    /** The cycle today falls in, or null. */
    SportCycle searchSportCycleActually();

    /** The week of today, or null when the plan has no workouts. */
    Week getCurrentWeek();

    /** The week after, or null past the plan's last workout; from null, the current week. */
    Week nextWeek(Week week);

    /** The week before, or null before the plan's first workout; from null, the current week. */
    Week previusWeek(Week week);

    /** Marks the workout finished. */
    void checkWorkout(int workoutId);
}
