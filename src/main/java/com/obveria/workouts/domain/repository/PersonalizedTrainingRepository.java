package com.obveria.workouts.domain.repository;

import com.ralleno.coredata.data.models.Headers;
import com.ralleno.coredata.data.models.Personalized;

import java.util.List;

/**
 * The personalized program last fetched: its headers and sessions.
 */
public interface PersonalizedTrainingRepository {

    void saveHeaders(Headers headers);

    Headers getHeaders();

    void savePersonalized(List<Personalized> personalized);

    List<Personalized> getPersonalized();
}
