package com.obveria.workouts.domain.repository.impl;

import android.content.Context;

/**
 * The "objetivos" catalogue, as the screen that builds it reads it.
 */
public class WorkoutsRepositoryImp extends WorkoutsCatalogue {

    public WorkoutsRepositoryImp(Context context) {
        super(context);
    }
}
