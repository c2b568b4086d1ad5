package com.obveria.api.domain.model;

import com.ralleno.coredata.data.models.Exercise;
import com.ralleno.coredata.data.models.Summary;

import java.io.Serializable;
import java.util.List;

/**
 * A workout of the day in the library: the date it belongs to (yyyy-MM-dd), its summary and
 * exercises.
 */
public class WorkoutsLibrary implements Serializable {

    private int id;
    private String name;
    private String date;
    private Summary summary;
    private List<Exercise> exercises;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public Summary getSummary() {
        return summary;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }
}
