package com.obveria.workouts.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveria.workouts.domain.repository.PersonalizedTrainingRepository;
import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;

import java.util.List;

/**
 * Keeps the personalized program's headers and sessions as JSON in "personalized_training_store";
 * each is null until saved.
 */
public class PersonalizedTrainingRepositoryImp implements PersonalizedTrainingRepository {

    private final SharedPreferences storage;

    public PersonalizedTrainingRepositoryImp(Context context) {
        storage = context.getSharedPreferences("personalized_training_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveHeaders(Headers headers) {
        storage.edit().putString("headers", new Gson().toJson(headers)).apply();
    }

    @Override
    public Headers getHeaders() {
        return new Gson().fromJson(storage.getString("headers", null), Headers.class);
    }

    @Override
    public void savePersonalized(List<Personalized> personalized) {
        storage.edit().putString("personalized", new Gson().toJson(personalized)).apply();
    }

    @Override
    public List<Personalized> getPersonalized() {
        return new Gson().fromJson(storage.getString("personalized", null), new TypeToken<List<Personalized>>() {
        }.getType());
    }
}
