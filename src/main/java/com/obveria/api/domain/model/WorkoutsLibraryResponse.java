package com.obveria.api.domain.model;

import java.util.List;

/**
 * The reply of GET api/v2.0/{locale}/workouts/library: the workouts of the day, by date.
 */
public class WorkoutsLibraryResponse {

    private List<WorkoutsLibrary> workouts;

    public List<WorkoutsLibrary> getWorkouts() {
        return workouts;
    }
}
