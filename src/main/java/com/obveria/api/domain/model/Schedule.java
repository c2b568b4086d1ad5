package com.obveria.api.domain.model;

/**
 * A FitnessHut schedule, stored as the server sends it; no caller reads its fields.
 */
public class Schedule {
}
