package com.obveria.api.domain.model;

import java.util.List;

/**
 * The reply of GET api/v2.0/{locale}/exercise-library: the exercises, the tag categories and the tags.
 */
public class LibraryExercisesReponse {

    private List<Tag> tagsCategories;
    private List<Tag> tags;
    private List<LibraryExercises> exercises;

    public List<Tag> getTagsCategories() {
        return tagsCategories;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<LibraryExercises> getExercises() {
        return exercises;
    }
}
