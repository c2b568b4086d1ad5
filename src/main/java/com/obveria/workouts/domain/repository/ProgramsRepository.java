/*
 * Declares a store that saves the fetched programs and hands them back later.
 */
package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.Program;

import java.util.List;

/**
 * The training programs last fetched.
 */
public interface ProgramsRepository {

    void savePrograms(List<Program> programs);

    List<Program> getPrograms();
}
