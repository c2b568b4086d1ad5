package com.obveria.api.domain.model;

/**
 * The reply of GET api/v2.0/{locale}/exercise-library; no caller reads its fields.
 */
public class LibraryExercisesReponse {
}
