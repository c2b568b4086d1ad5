package com.obveria.workouts.domain.repository.impl;

import android.content.Context;

/**
 * The "objetivos" catalogue, as the screen that builds it reads it.
 */
public class WorkoutListExercisesRepositoryImp extends WorkoutsCatalogue {

    public WorkoutListExercisesRepositoryImp(Context context) {
        super(context);
    }
}
