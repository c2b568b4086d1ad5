package com.obveria.workouts.domain.repository;

/**
 * The series of the circuit in progress, shared by the circuit and its pages.
 */
public interface ExerciseRepository {

    void setSerie(int serie);

    int getSerie();
}
