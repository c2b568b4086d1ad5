/*
 * Stores workouts, summary and cycles as separate JSON strings, and every query parses the stored
 * list again instead of keeping it in memory. Weeks are built by weekOf, which moves a date back
 * to its Monday, spans seven days and collects the workouts dated inside, sorted by date. nextWeek
 * and previusWeek step seven days from the given week's Monday only while some workout lies beyond
 * that week, so paging stops at the plan's ends. checkWorkout reads, changes and writes back the
 * whole workout list. The summary is only written here.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.api.domain.model.SportCycle;
import com.obveria.api.domain.model.SportWorkout;
import com.obveria.api.domain.model.SportWorkoutsSummary;
import com.obveria.share.Utils;
import com.obveria.workouts.domain.model.Week;
import com.obveria.workouts.domain.repository.SportWorkoutsRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the sport plan (workouts, summary, cycles) as JSON in "sport_workouts_store". Dates are
 * "yyyy-MM-dd", so they compare as strings.
 */
public class SportWorkoutsRepositoryImp implements SportWorkoutsRepository {

    private final SharedPreferences storage;

    public SportWorkoutsRepositoryImp(Context context) {
        storage = context.getSharedPreferences("sport_workouts_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveWorkouts(List<SportWorkout> workouts) {
        storage.edit().putString("workouts", new Gson().toJson(workouts)).apply();
    }

    @Override
    public void saveSummary(SportWorkoutsSummary summary) {
        storage.edit().putString("summary", new Gson().toJson(summary)).apply();
    }

    @Override
    public void saveCycles(List<SportCycle> cycles) {
        storage.edit().putString("cycles", new Gson().toJson(cycles)).apply();
    }

    @Override
    public List<SportCycle> getCycles() {
        List<SportCycle> cycles = new Gson().fromJson(storage.getString("cycles", null),
                new TypeToken<List<SportCycle>>() {
                }.getType());
        return cycles == null ? new ArrayList<>() : cycles;
    }

    private List<SportWorkout> getWorkouts() {
        List<SportWorkout> workouts = new Gson().fromJson(storage.getString("workouts", null),
                new TypeToken<List<SportWorkout>>() {
                }.getType());
        return workouts == null ? new ArrayList<>() : workouts;
    }

    @Override
    public SportCycle searchSportCycleActually() {
        String today = Utils.getCurrentDate();
        for (SportCycle cycle : getCycles()) {
            // Both ends are inclusive, and the first cycle in stored order wins when cycles
            // overlap.
            if (cycle.getStart().compareTo(today) <= 0 && today.compareTo(cycle.getEnd()) <= 0) return cycle;
        }
        return null;
    }

    @Override
    public Week getCurrentWeek() {
        // Once any workout is stored, today's week is returned even when none of the workouts
        // falls in it.
        return getWorkouts().isEmpty() ? null : weekOf(Utils.getCurrentDate(), 0);
    }

    @Override
    public Week nextWeek(Week week) {
        if (week == null) return getCurrentWeek();
        for (SportWorkout workout : getWorkouts()) {
            // One workout dated after this week's Sunday is enough to step forward; the list is
            // not sorted, so it may be scanned to its end.
            if (workout.getDate().compareTo(week.getWeekFin()) > 0) return weekOf(week.getWeekIni(), 7);
        }
        return null;
    }

    @Override
    public Week previusWeek(Week week) {
        if (week == null) return getCurrentWeek();
        for (SportWorkout workout : getWorkouts()) {
            if (workout.getDate().compareTo(week.getWeekIni()) < 0) return weekOf(week.getWeekIni(), -7);
        }
        return null;
    }

    /** The Monday-to-Sunday week of the day moved by the given days, with its workouts by date. */
    private Week weekOf(String day, int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Utils.getDate(day));
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so (dow + 5) % 7 is the number of days
        // back to Monday: Monday gives 0, Wednesday (4) gives 2 and Sunday (1) gives 6.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String ini = Utils.getDate(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String fin = Utils.getDate(calendar.getTime());
        List<SportWorkout> workouts = new ArrayList<>();
        for (SportWorkout workout : getWorkouts()) {
            if (workout.getDate().compareTo(ini) >= 0 && workout.getDate().compareTo(fin) <= 0) workouts.add(workout);
        }
        // Sorting by the date string is chronological because the format puts year, month and day
        // in that order.
        workouts.sort((a, b) -> a.getDate().compareTo(b.getDate()));
        return new Week(ini, fin, workouts);
    }

    @Override
    public void checkWorkout(int workoutId) {
        List<SportWorkout> workouts = getWorkouts();
        for (SportWorkout workout : workouts) {
            // Every workout with that id is marked; an unknown id leaves the list as it was but
            // still saves it.
            if (workout.getId() == workoutId) workout.setFinished(true);
        }
        saveWorkouts(workouts);
    }
}
