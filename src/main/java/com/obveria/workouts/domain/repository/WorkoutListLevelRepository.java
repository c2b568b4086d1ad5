package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.Workout;

import java.util.List;

/**
 * The workouts of a level of the "objetivos" catalogue.
 */
public interface WorkoutListLevelRepository {

    List<Workout> getWorkoutLevel(int levelId);
}
