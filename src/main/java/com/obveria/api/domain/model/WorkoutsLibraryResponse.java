package com.obveria.api.domain.model;

/**
 * The reply of GET api/v2.0/{locale}/workouts/library; no caller reads its fields.
 */
public class WorkoutsLibraryResponse {
}
