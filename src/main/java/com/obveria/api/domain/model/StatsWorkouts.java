package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * One session of the stats: its day ("yyyy-MM-dd HH:mm:ss"), kcal, steps, distance and minutes.
 */
public class StatsWorkouts {

    @SerializedName("date")
    private String date;
    @SerializedName("cal")
    private int cal;
    @SerializedName("steps")
    private int steps;
    @SerializedName("distance")
    private int distance;
    @SerializedName("time")
    private int time;

    public String getDate() { return date; }

    public int getCal() { return cal; }

    public int getSteps() { return steps; }

    public int getDistance() { return distance; }

    public int getTime() { return time; }
}
