package com.obveria.api.domain.model;

/**
 * A clinic of a FitnessHut member, stored as the server sends it; no caller reads its fields.
 */
public class Clinic {
}
