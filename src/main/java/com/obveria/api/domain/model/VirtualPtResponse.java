package com.obveria.api.domain.model;

import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;
import java.util.List;

/**
 * The reply of the virtual-trainer workout calls: the session's id and name, its summary and exercises.
 */
public class VirtualPtResponse {

    private int id;
    private String name;
    private Summary summary;
    private List<Exercise> exercises;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Summary getSummary() {
        return summary;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }
}
