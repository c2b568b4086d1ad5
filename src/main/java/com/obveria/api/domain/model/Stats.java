package com.obveria.api.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of GET api/v2.0/stats: the sessions in the asked range, one list per source.
 */
public class Stats {

    @SerializedName("workouts")
    private List<StatsWorkouts> workouts;
    @SerializedName("wearable")
    private List<StatsWorkouts> wearable;
    @SerializedName("equipment")
    private List<StatsWorkouts> equipment;
    @SerializedName("activity")
    private List<StatsWorkouts> activity;

    public List<StatsWorkouts> getWorkouts() { return workouts; }

    public List<StatsWorkouts> getWearable() { return wearable; }

    public List<StatsWorkouts> getEquipment() { return equipment; }

    public List<StatsWorkouts> getActivity() { return activity; }
}
