/*
 * Fetches club trainers, a personal trainer and the coach list from the remote API through
 * blocking Retrofit calls, and reads or writes trainers and per-trainer ratings held in a local
 * CoachStore. Each network method builds its own ApiService, runs the call synchronously with
 * execute() and turns a failed response into an IOException carrying the HTTP status code. Because
 * execute() blocks, callers have to run these methods off the Android main thread. The local
 * methods hand straight through to the CoachStore made in the constructor. getClubTrainers is the
 * one method that joins both sides: it saves what it fetched, so later store reads can see it.
 */
package com.obveria.mycoach.domain.repository.impl;

import android.content.Context;

import com.cometchat.pro.models.User;
import com.obveria.api.ApiService;
import com.obveria.api.domain.model.ChatCLubBody;
import com.obveria.api.domain.model.CoachDetails;
import com.obveria.api.domain.model.CoachesDTOToUserMapper;
import com.obveria.api.domain.model.PersonalTrainer;
import com.obveria.authentication.Authentication;
import com.obveria.mycoach.domain.repository.MyCoachRepository;
import com.ralleno.coredata.data.models.Trainer;
import com.ralleno.coredata.data.storage.CoachStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyCoachRepositoryImp implements MyCoachRepository {

    private final Context context;
    private final CoachStore coachStore;

    public MyCoachRepositoryImp(Context context) {
        this.context = context;
        this.coachStore = new CoachStore(context);
    }

    /**
     * Builds a new ApiService with a new Authentication on every call, so nothing is cached
     * between requests.
     */
    private ApiService api() {
        return new ApiService(new Authentication(context));
    }

    /**
     * The club's trainers are also stored, so the chat entry finds the one assigned to the user.
     */
    @Override
    public List<Trainer> getClubTrainers(int clubId) throws IOException {
        Response<List<Trainer>> response = api().getChatClubTrainers(new ChatCLubBody(clubId)).execute();
        // A null body counts as a failure too, so a 204 reply, which Retrofit delivers with a null
        // body, throws "HTTP 204" even though it is successful.
        if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
        // Saving happens only after the checks above pass, so a failed fetch leaves the previously
        // stored trainers untouched.
        coachStore.saveTrainers(response.body());
        return response.body();
    }

    @Override
    public PersonalTrainer getPersonalTrainer(String locale, String id) throws IOException {
        Response<PersonalTrainer> response = api().getPersonalTrainer(locale, id).execute();
        if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
        return response.body();
    }

    @Override
    public List<User> getCoaches() throws IOException {
        Response<List<CoachDetails>> response = api().getCoaches().execute();
        // Only the status is checked here; a null body is not an error for this call.
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        // A null body maps as an empty list, so the caller gets no coaches rather than an
        // exception.
        return new CoachesDTOToUserMapper().map(response.body() != null ? response.body() : new ArrayList<>());
    }

    @Override
    public List<Trainer> getStoredTrainers() {
        return coachStore.getTrainers();
    }

    @Override
    public int getRating(long trainerId) {
        return coachStore.getRantingTrainer(trainerId);
    }

    @Override
    public void saveRating(long trainerId, int rating) {
        // The rating is written only to the local store; no API call is made.
        coachStore.setRantingTrainer(trainerId, rating);
    }

    /** Whether one of the stored club trainers is assigned to the user. */
    @Override
    public boolean isTrainerAssigment() {
        return coachStore.isTrainerAssigment();
    }

    @Override
    public Trainer getMyTrainer() {
        return coachStore.getMyTrainer();
    }
}
