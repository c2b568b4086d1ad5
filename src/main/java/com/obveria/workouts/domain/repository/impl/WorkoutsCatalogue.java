/*
 * Loads the bundled JSON file into one JsonObject the first time any query needs it, and keeps it
 * for the life of the instance. Every query goes through read, which walks one named array, keeps
 * the entries matching a key and value, and turns each into the requested model with Gson. Levels
 * take every entry. Workouts match on "level", groups on "workout", and exercises and cues on
 * "id". Moves, skills and targets match on their "exercises" list. Each instance, of this class or
 * a subclass, reads and caches the file separately.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveria.api.domain.model.Workout;
import com.obveria.api.domain.model.WorkoutCues;
import com.obveria.api.domain.model.WorkoutExercise;
import com.obveria.api.domain.model.WorkoutGroup;
import com.obveria.api.domain.model.WorkoutLevel;
import com.obveria.api.domain.model.WorkoutMoves;
import com.obveria.api.domain.model.WorkoutSkill;
import com.obveria.api.domain.model.WorkoutTargets;
import com.obveria.workouts.domain.repository.WorkoutExercisePreviewRepository;
import com.obveria.workouts.domain.repository.WorkoutGroupExercisesRepository;
import com.obveria.workouts.domain.repository.WorkoutListExerciseslRepository;
import com.obveria.workouts.domain.repository.WorkoutListLevelRepository;
import com.obveria.workouts.domain.repository.WorkoutRunRepository;
import com.obveria.workouts.domain.repository.WorkoutsRepository;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The "objetivos" catalogue the app ships in assets/workouts/catalogue.json: levels, workouts
 * (with their level), groups (with their workout), exercises, and the cues, moves, skills and
 * targets, each listing the exercises it belongs to. Read once per instance.
 */
public class WorkoutsCatalogue implements WorkoutsRepository, WorkoutListLevelRepository, WorkoutListExerciseslRepository,
        WorkoutGroupExercisesRepository, WorkoutExercisePreviewRepository, WorkoutRunRepository {

    private static final Gson GSON = new Gson();
    private final Context context;
    /**
     * Null until the first section call, then never reloaded.
     */
    private JsonObject catalogue;

    public WorkoutsCatalogue(Context context) {
        this.context = context;
    }

    private JsonArray section(String name) {
        if (catalogue == null) {
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("workouts/catalogue.json"), StandardCharsets.UTF_8)) {
                catalogue = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                // An unreadable file leaves an empty object, so every section reads as empty and
                // no later call retries the load.
                catalogue = new JsonObject();
            }
        }
        // A missing section gives an empty array instead of null, so read simply finds nothing.
        return catalogue.has(name) ? catalogue.getAsJsonArray(name) : new JsonArray();
    }

    /** The entries of a section whose key holds the value, or whose list under key holds it; all when key is null. */
    private <T> List<T> read(String name, Class<T> type, String key, int value) {
        List<T> found = new ArrayList<>();
        for (JsonElement element : section(name)) {
            JsonObject object = element.getAsJsonObject();
            JsonElement match = key == null ? null : object.get(key);
            // A scalar is compared with getAsInt and a list by holding the value as an element;
            // entries lacking the key are dropped. For value 3, {"level":3} and
            // {"exercises":[1,3]} are kept and {"level":4} is not.
            boolean keep = key == null || (match != null && (match.isJsonArray()
                    ? match.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(value))
                    : match.getAsInt() == value));
            if (keep) found.add(GSON.fromJson(object, type));
        }
        return found;
    }

    @Override
    public List<WorkoutLevel> getWorkoutsLevels() {
        // A null key keeps every level, so the 0 passed as value is never compared.
        return read("levels", WorkoutLevel.class, null, 0);
    }

    @Override
    public List<Workout> getWorkoutLevel(int levelId) {
        return read("workouts", Workout.class, "level", levelId);
    }

    @Override
    public List<WorkoutGroup> getWorkoutsGroups(int workoutId) {
        return read("groups", WorkoutGroup.class, "workout", workoutId);
    }

    @Override
    public List<WorkoutExercise> getExercises(List<Integer> ids) {
        List<WorkoutExercise> exercises = new ArrayList<>();
        if (ids == null) return exercises;
        // Results follow the order of ids, not the file's; an id listed twice gives its exercise
        // twice, and an id not in the file adds nothing.
        for (Integer id : ids) exercises.addAll(read("exercises", WorkoutExercise.class, "id", id));
        return exercises;
    }

    @Override
    public List<WorkoutCues> getWorkoutCues(List<String> ids) {
        List<WorkoutCues> cues = new ArrayList<>();
        if (ids == null) return cues;
        // Ids come as text and are trimmed before parsing, so " 12" finds cue 12; a non-numeric id
        // throws NumberFormatException.
        for (String id : ids) cues.addAll(read("cues", WorkoutCues.class, "id", Integer.parseInt(id.trim())));
        return cues;
    }

    @Override
    public List<WorkoutMoves> getWorkoutMoves(int exerciseId) {
        return read("moves", WorkoutMoves.class, "exercises", exerciseId);
    }

    @Override
    public List<WorkoutSkill> getWorkoutSkills(int exerciseId) {
        return read("skills", WorkoutSkill.class, "exercises", exerciseId);
    }

    @Override
    public List<WorkoutTargets> getWorkoutTargets(int exerciseId) {
        return read("targets", WorkoutTargets.class, "exercises", exerciseId);
    }
}
