package com.obveria.api.domain.model;

/**
 * An appointment of a FitnessHut member, stored as the server sends it; no caller reads its fields.
 */
public class Appoitment {
}
