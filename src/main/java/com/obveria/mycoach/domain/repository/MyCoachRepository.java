package com.obveria.mycoach.domain.repository;

import com.cometchat.pro.models.User;
import com.obveria.api.domain.model.PersonalTrainer;
import com.ralleno.coredata.data.models.Trainer;

import java.io.IOException;
import java.util.List;

/**
 * The coach module's data: the club's chat trainers, a trainer's profile and the coaches the user
 * may chat with, from the platform API (worker thread only), plus the stored trainers and ratings.
 */
public interface MyCoachRepository {

    List<Trainer> getClubTrainers(int clubId) throws IOException;

    PersonalTrainer getPersonalTrainer(String locale, String id) throws IOException;

    List<User> getCoaches() throws IOException;

    List<Trainer> getStoredTrainers();

    int getRating(long trainerId);

    void saveRating(long trainerId, int rating);

    boolean isTrainerAssigment();

    Trainer getMyTrainer();
}
