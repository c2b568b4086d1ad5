/*
 * Built only through its constructor and read-only afterwards; it keeps the three list references
 * as given, without copying, so changes to the caller's lists show through the getters.
 */
package com.obveria.api.domain.model;

import java.util.List;

/**
 * The three lists of an AllActivitiesResponse, as the activities interactor hands them on.
 */
public class AllActivities {

    private List<AvailableActivity> availableActivities;
    private List<Activity> activities;
    private List<ActivityResource> activitiesResources;

    /**
     * The three list types differ, so swapped arguments fail to compile; null lists are accepted
     * and returned unchanged.
     */
    public AllActivities(List<AvailableActivity> availableActivities, List<Activity> activities, List<ActivityResource> activitiesResources) {
        this.availableActivities = availableActivities;
        this.activities = activities;
        this.activitiesResources = activitiesResources;
    }

    public List<AvailableActivity> getAvailableActivities() {
        return availableActivities;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public List<ActivityResource> getActivitiesResources() {
        return activitiesResources;
    }
}
