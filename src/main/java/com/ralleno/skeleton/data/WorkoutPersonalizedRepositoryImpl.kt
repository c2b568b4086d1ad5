/*
 * Fetches personalized training for the current language, stores its headers and workouts in
 * PersonalizedWorkoutStore, and returns the response as a Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.PersonalizedResponse
import com.ralleno.coredata.data.storage.PersonalizedWorkoutStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.WorkoutPersonalizedRepository
import javax.inject.Inject
import javax.inject.Named

class WorkoutPersonalizedRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val personalizedWorkoutStore: PersonalizedWorkoutStore
) : WorkoutPersonalizedRepository {

    override suspend fun getPersonzalizedWorkout(): Result<PersonalizedResponse> {
        return try {
            // A null body makes !! throw, so nothing is saved and a failure is returned.
            val response =
                apiHelper.getPersonalizedTraining(languageRepository.getLanguage()).body()!!
            // Headers are saved before workouts, so if savePersonalized throws, the new headers
            // stay stored next to the old workouts while a failure is returned.
            personalizedWorkoutStore.saveHeaders(response.headers)
            personalizedWorkoutStore.savePersonalized(response.workouts.toMutableList())
            Result.success(response)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
