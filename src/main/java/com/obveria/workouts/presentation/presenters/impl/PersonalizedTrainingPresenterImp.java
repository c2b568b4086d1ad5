/*
 * Shows the stored personalized program as a list of weekdays, each grouping the sessions
 * scheduled on it, and tracks which day is expanded. On resume it reads headers and sessions from
 * the repository, builds Day objects sorted by day number and, on the first display only, expands
 * today's day. Tapping a day toggles its expansion, and tapping a session passes that session to
 * the view.
 */
package com.obveria.workouts.presentation.presenters.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralleno.coredata.data.models.Personalized;
import com.obveria.share.domain.executor.Executor;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.presentation.presenters.base.AbstractPresenter;
import com.obveria.share.threading.MainThread;
import com.obveria.workouts.domain.model.Day;
import com.obveria.workouts.domain.repository.PersonalizedTrainingRepository;
import com.obveria.workouts.presentation.presenters.PersonalizedTrainingPresenter;
import com.obveria.workouts.presentation.ui.fragments.PersonalizedTrainingFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PersonalizedTrainingPresenterImp extends AbstractPresenter implements PersonalizedTrainingPresenter {
    private static final String TAG = "PersonalizedTrainingPresenterImp";
    /**
     * Set on pause and never cleared, so only the first resume expands today automatically; later
     * resumes leave the expansion as the view has it.
     */
    private boolean pausada = false;
    /**
     * Index in the sorted day list of the expanded day, or -1 when none is expanded.
     */
    private int posicionAgrupacion = -1;
    private PersonalizedTrainingFragment view;
    private PersonalizedTrainingRepository repository;
    private List<Day> dias;
    private ThemeRepository themeRepository;
    private FirebaseAnalytics firebaseAnalytics;


    public PersonalizedTrainingPresenterImp(Executor executor,
                                            MainThread mainThread,
                                            PersonalizedTrainingFragment view,
                                            PersonalizedTrainingRepository repository,
                                            ThemeRepository themeRepository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
        this.themeRepository = themeRepository;
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getActivity());
    }

    @Override
    public void resume() {
        // getDias runs before getToday because it stores this.dias, which getToday searches.
        view.getProgram(repository.getHeaders(), getDias(repository.getPersonalized()));
        if (!this.pausada) {
            posicionAgrupacion = getToday();

            // When no session falls on today, getToday returns -1 and that value is what the view
            // receives.
            view.agruparGrupos(posicionAgrupacion, false);
        }
    }

    @Override
    public void pause() {
        this.pausada = true;
        view.hideProgress();
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onDayClicked(int position) {
        boolean colapsar = false;
        // Tapping the expanded day again collapses it and resets the index to -1; tapping any
        // other day makes that day the expanded one. For example, taps on 2, 2, 3 leave 2, -1, 3.
        // The view always receives the tapped position.
        if (posicionAgrupacion == position) {
            posicionAgrupacion = -1;
            colapsar = true;
        } else {
            posicionAgrupacion =position;
            colapsar = false;
        }

        view.agruparGrupos(position, colapsar);
    }

    @Override
    public void onSessionClicked(Personalized personalized) {
        view.showProgress();
        this.view.showPersonalizedVirtualPtView(personalized);
    }

    @Override
    public void onBackPressed() {
        view.goBack();
    }

    /**
     * Each session's days string is a comma-separated list of day numbers. For example, "1,3"
     * files the session under days 1 and 3, creating each Day the first time it appears and
     * appending to it afterwards. On any exception, such as a null list or an entry like " 3" that
     * parseInt rejects, the view shows an error and the partly built, unsorted list is returned
     * while this.dias keeps its previous value.
     */
    private List<Day> getDias(List<Personalized> personalized) {
        List<Day> dias = new ArrayList<>();
        try {
            for (Personalized personalize : personalized) {
                String[] dayS = personalize.getDays().split(",");
                for (String day : dayS) {
                    Day d = existeDia(dias, Integer.parseInt(day));
                    if (d == null) {
                        List<Personalized> p = new ArrayList<>();
                        p.add(personalize);
                        //Determinamos el día de hoy
                        Calendar calendar = Calendar.getInstance();
                        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 and
                        // mapping 0 to 7 gives Monday = 1 through Sunday = 7, the numbering used
                        // by the day ids.
                        int todayNumber = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayNumber == 0) {
                            todayNumber = 7;
                        }
                        Day nuevoDia = new Day(view.getContext());
                        nuevoDia.setId(Integer.parseInt(day));
                        nuevoDia.setNombre(day);
                        nuevoDia.setHoy((todayNumber) == Integer.parseInt(day));
                        nuevoDia.setPersonalized(p);
                        dias.add(nuevoDia);
                    } else {
                        // Repeats the lookup that produced d, so it finds the same existing Day.
                        Objects.requireNonNull(existeDia(dias, Integer.parseInt(day))).getPersonalized().add(personalize);
                    }
                }
            }
            Collections.sort(dias, (d1, d2) -> Integer.valueOf(d1.getId()).compareTo(d2.getId()));
            this.dias = dias;
        } catch (Exception e) {
            e.printStackTrace();
            view.showErrorGettingTraining();
        }
        return dias;
    }

    /**
     * Linear search by id; returns null when no Day has that id.
     */
    private Day existeDia(List<Day> dias, int id) {
        for (Day day : dias) {
            if (day.getId() == id) {
                return day;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first Day marked as today, or -1 when none is marked or the days
     * have not been built yet.
     */
    private int getToday() {
        if (this.dias != null) {
            for (int i = 0; i < dias.size(); i++) {
                if (dias.get(i).isHoy()) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
