package com.obveria.workouts.domain.repository;

import com.ralleno.coredata.data.models.Exercise;

import java.util.List;

/**
 * The exercises of the session in progress, as switched so far.
 */
public interface VirtualPtTrainRepository {

    void saveExercises(int session, List<Exercise> exercises);

    /** The exercises saved for the session, or null when it has none saved. */
    List<Exercise> getExercises(int session);
}
