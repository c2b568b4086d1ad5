package com.obveria.workouts.domain.repository;

/**
 * Whether the last "objetivos" workout was finished and rated.
 */
public interface WorkoutEndRunRepository {

    void setFinished(boolean finished);
}
