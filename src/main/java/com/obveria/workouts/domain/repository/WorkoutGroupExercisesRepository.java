package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.WorkoutGroup;

import java.util.List;

/**
 * The groups of an "objetivos" workout, in order.
 */
public interface WorkoutGroupExercisesRepository {

    List<WorkoutGroup> getWorkoutsGroups(int workoutId);
}
