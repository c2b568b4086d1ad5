package com.obveria.workouts.domain.repository;

import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.Tag;

import java.util.List;

/**
 * The exercise library last fetched, with its tags and tag categories.
 */
public interface ListExerciseslRepository {

    void saveExercises(List<LibraryExercises> exercises);

    void saveTags(List<Tag> tags);

    void saveTagsCategories(List<Tag> tagsCategories);

    List<LibraryExercises> getExercises();

    /** The exercises that carry, for each category of the given tags, at least one of them. */
    List<LibraryExercises> getExercisesWithFilter(List<Tag> filters);

    /** Each category (a tag with no category) followed by its tags. */
    List<Tag> getAllFilters();
}
