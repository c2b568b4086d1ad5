package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.WorkoutExercise;

import java.util.List;

/**
 * The exercises of the "objetivos" catalogue with the given ids, in their order.
 */
public interface WorkoutListExerciseslRepository {

    List<WorkoutExercise> getExercises(List<Integer> ids);
}
