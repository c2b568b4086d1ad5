package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.WorkoutCues;

import java.util.List;

/**
 * The cues of the "objetivos" catalogue with the given ids.
 */
public interface WorkoutExercisePreviewRepository {

    List<WorkoutCues> getWorkoutCues(List<String> ids);
}
