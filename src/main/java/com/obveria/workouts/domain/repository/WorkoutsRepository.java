package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.WorkoutLevel;

import java.util.List;

/**
 * The levels of the "objetivos" catalogue.
 */
public interface WorkoutsRepository {

    List<WorkoutLevel> getWorkoutsLevels();
}
