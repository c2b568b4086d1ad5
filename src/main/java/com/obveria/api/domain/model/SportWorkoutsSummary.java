package com.obveria.api.domain.model;

import java.io.Serializable;

/**
 * The goal of a sport plan and the dates (yyyy-MM-dd) it runs between.
 */
public class SportWorkoutsSummary implements Serializable {

    private String goal;
    private String startDate;
    private String endDate;

    public String getGoal() {
        return goal;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
