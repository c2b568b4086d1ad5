package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.WorkoutsLibrary;

import java.util.List;

/**
 * The workouts library last fetched: today's workout and the earlier ones.
 */
public interface WorkoutsLibraryRepository {

    void saveWorkoutsLibrary(List<WorkoutsLibrary> workoutsLibrary);

    /** The workout dated today, or null. */
    WorkoutsLibrary getWorkoutToday();

    /** The workouts dated before today, the latest first. */
    List<WorkoutsLibrary> filterWorkoutsLibrary();
}
