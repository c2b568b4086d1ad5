/*
 * Wraps one PersonalizedWorkoutStore built from the context and forwards every save and read to
 * it, passing the data through unchanged except that sessions are handed over as a copy.
 */
package com.obveria.workouts.domain.repository.impl;

import android.content.Context;

import com.obveria.workouts.domain.repository.PersonalizedTrainingRepository;
import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;
import com.ralleno.coredata.data.storage.PersonalizedWorkoutStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The personalized program's headers and sessions, kept where the app's start stores them
 * (PersonalizedWorkoutStore); no sessions read as an empty list.
 */
public class PersonalizedTrainingRepositoryImp implements PersonalizedTrainingRepository {

    /**
     * Made once per repository, so all four calls go through the same store.
     */
    private final PersonalizedWorkoutStore store;

    public PersonalizedTrainingRepositoryImp(Context context) {
        store = new PersonalizedWorkoutStore(context);
    }

    @Override
    public void saveHeaders(Headers headers) {
        store.saveHeaders(headers);
    }

    @Override
    public Headers getHeaders() {
        return store.getHeaders();
    }

    @Override
    public void savePersonalized(List<Personalized> personalized) {
        // The store gets its own ArrayList with the same elements, not the caller's list; a null
        // list throws NullPointerException here.
        store.savePersonalized(new ArrayList<>(personalized));
    }

    @Override
    public List<Personalized> getPersonalized() {
        return store.getPersonalized();
    }
}
