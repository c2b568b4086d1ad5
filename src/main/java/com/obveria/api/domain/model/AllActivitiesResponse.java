package com.obveria.api.domain.model;

import java.util.List;

/**
 * The reply of GET api/v1.3/{locale}/activities: a club's activities, their sessions in the
 * requested window, and the rooms they use.
 */
public class AllActivitiesResponse {

    private List<AvailableActivity> activitiesAvailables;
    private List<Activity> activities;
    private List<ActivityResource> resources;

    public List<AvailableActivity> getActivitiesAvailables() {
        return activitiesAvailables;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public List<ActivityResource> getResources() {
        return resources;
    }
}
