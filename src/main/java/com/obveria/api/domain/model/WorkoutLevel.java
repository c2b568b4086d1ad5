package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * A level of the "objetivos" catalogue. The ponderation weighs the calories a workout of this level
 * burns.
 */
public class WorkoutLevel implements Serializable {

    private int id;
    private String tittle;
    private double ponderation;

    public int getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public double getPonderation() {
        return ponderation;
    }
}
