package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.WorkoutCues;
import com.obveria.api.domain.model.WorkoutMoves;
import com.obveria.api.domain.model.WorkoutSkill;
import com.obveria.api.domain.model.WorkoutTargets;

import java.util.List;

/**
 * What a run of an "objetivos" group shows about each exercise (the exercises themselves and
 * their moves, skills, targets and cues) and the groups it runs among.
 */
public interface WorkoutRunRepository extends WorkoutListExerciseslRepository, WorkoutExercisePreviewRepository,
        WorkoutGroupExercisesRepository {

    List<WorkoutMoves> getWorkoutMoves(int exerciseId);

    List<WorkoutSkill> getWorkoutSkills(int exerciseId);

    List<WorkoutTargets> getWorkoutTargets(int exerciseId);
}
