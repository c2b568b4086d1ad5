package com.obveria.workouts.domain.model;

/**
 * Calories burned by a workout: the level's ponderation (its MET) times the weight in kg times the
 * hours trained. 70 kg for 30 minutes at 7 gives 245.
 */
public class KCalBurn {

    public double getKCalBurn(double weight, int seconds, double ponderation) {
        return ponderation * weight * seconds / 3600d;
    }
}
