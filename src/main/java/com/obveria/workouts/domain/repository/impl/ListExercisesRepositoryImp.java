/*
 * Saves the library, tags and tag categories as three JSON strings under their own keys, and
 * rebuilds a list from them on each read, empty when the key was never written. Filtering builds a
 * set of tag ids per category from the chosen tags. It keeps an exercise only when each of those
 * sets shares an id with the exercise's tags. The filter list walks the stored categories in order
 * and puts each category's tags, matched by category name, right after it.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.LibraryExercises;
import com.obveria.api.domain.model.Tag;
import com.obveria.workouts.domain.repository.ListExerciseslRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the exercise library, its tags and tag categories as JSON in "exercises_library_store".
 * Every read parses a fresh list, so callers may change what they get.
 */
public class ListExercisesRepositoryImp implements ListExerciseslRepository {

    /**
     * Gson needs these captured generic types to rebuild the lists with their element types.
     */
    private static final Type EXERCISES = new TypeToken<List<LibraryExercises>>() {
    }.getType();
    private static final Type TAGS = new TypeToken<List<Tag>>() {
    }.getType();

    private final SharedPreferences storage;

    public ListExercisesRepositoryImp(Context context) {
        storage = context.getSharedPreferences("exercises_library_store", Context.MODE_PRIVATE);
    }

    private void save(String key, Object value) {
        storage.edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * Gson gives null for a missing key, so that case becomes a new empty list.
     */
    private <T> List<T> read(String key, Type type) {
        List<T> list = new Gson().fromJson(storage.getString(key, null), type);
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void saveExercises(List<LibraryExercises> exercises) {
        save("exercises", exercises);
    }

    @Override
    public void saveTags(List<Tag> tags) {
        save("tags", tags);
    }

    @Override
    public void saveTagsCategories(List<Tag> tagsCategories) {
        save("tags_categories", tagsCategories);
    }

    @Override
    public List<LibraryExercises> getExercises() {
        return read("exercises", EXERCISES);
    }

    @Override
    public List<LibraryExercises> getExercisesWithFilter(List<Tag> filters) {
        // Tags of one category widen the choice, categories narrow it: "Legs" and "Core" (both of
        // Muscle) with "Home" (Place) keep the exercises done at home for the legs or the core.
        Map<String, Set<Integer>> byCategory = new HashMap<>();
        // Tags of the same category share one set; a duplicate tag adds nothing.
        for (Tag tag : filters) {
            byCategory.computeIfAbsent(tag.getCategory(), c -> new HashSet<>()).add(tag.getId());
        }
        List<LibraryExercises> found = new ArrayList<>();
        for (LibraryExercises exercise : getExercises()) {
            // An exercise with no tags never matches, even when no filters are given, since the
            // loop below then doesn't run and this value stands.
            boolean matches = exercise.getTags() != null;
            for (Set<Integer> ids : byCategory.values()) {
                // Once one category misses, the remaining categories are skipped.
                if (!matches) break;
                matches = false;
                for (Integer id : exercise.getTags()) {
                    if (ids.contains(id)) {
                        matches = true;
                        break;
                    }
                }
            }
            if (matches) found.add(exercise);
        }
        return found;
    }

    @Override
    public List<Tag> getAllFilters() {
        List<Tag> tags = read("tags", TAGS);
        List<Tag> filters = new ArrayList<>();
        // A tag whose category names no stored category is left out of the result.
        for (Tag category : this.<Tag>read("tags_categories", TAGS)) {
            filters.add(category);
            for (Tag tag : tags) {
                if (category.getName().equals(tag.getCategory())) filters.add(tag);
            }
        }
        return filters;
    }
}
