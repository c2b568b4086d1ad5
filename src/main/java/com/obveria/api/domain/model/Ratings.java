package com.obveria.api.domain.model;

/**
 * The reply of rating a workout: the calories and minutes it counted.
 */
public class Ratings {

    private int cal;
    private int duration;

    public int getCal() {
        return cal;
    }

    public int getDuration() {
        return duration;
    }
}
