/*
 * Mirrors the reply's nesting, so reaching a text field takes
 * getActivityDetailsResponseWrapper().getActivityDetailsBundle(), and either step returns null
 * when the reply lacks that object.
 */
package com.obveria.api.domain.model;

/**
 * The reply of GET api/v1.3/{locale}/activities/{id}: the activity's photo and, two levels
 * down, its description, instructor, free places and room.
 */
public class ActivityDetailsResponse {

    private ActivityPhoto photo;
    private Wrapper activityDetailsResponseWrapper;

    public ActivityPhoto getPhoto() {
        return photo;
    }

    public Wrapper getActivityDetailsResponseWrapper() {
        return activityDetailsResponseWrapper;
    }

    /**
     * Holds only the bundle, matching the middle object of the reply.
     */
    public static class Wrapper {

        private Bundle activityDetailsBundle;

        public Bundle getActivityDetailsBundle() {
            return activityDetailsBundle;
        }
    }

    public static class Bundle {

        private String largeDescription;
        private String monitor;
        /**
         * Boxed, so a missing count stays null instead of reading as 0.
         */
        private Integer placesAvailable;
        private String room;

        public String getLargeDescription() {
            return largeDescription;
        }

        public String getMonitor() {
            return monitor;
        }

        public Integer getPlacesAvailable() {
            return placesAvailable;
        }

        public String getRoom() {
            return room;
        }
    }
}
