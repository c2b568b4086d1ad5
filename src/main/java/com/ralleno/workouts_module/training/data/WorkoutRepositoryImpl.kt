/*
 * Loads training plans and plan details through ApiHelper and wraps each outcome in a Kotlin
 * Result. getWorkouts asks LanguageRepository for the current language, sends it with the plan
 * request, and on a non-null body stores the list in planList before returning it. Both methods
 * turn an IOException into a failed Result, and they do the same when the body is null. Any other
 * exception is not caught and reaches the caller.
 */
package com.ralleno.workouts_module.training.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.TrainingPlan
import com.ralleno.coredata.data.models.TrainingPlanDetail
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.workouts_module.training.domain.WorkoutRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

class WorkoutRepositoryImpl @Inject constructor(
    @param:Named("normal")
    private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
) : WorkoutRepository {
    /**
     * Stays empty until the first successful getWorkouts. A failed call leaves the last stored
     * list unchanged.
     */
    override var planList : List<TrainingPlan> = emptyList()
        private set

    override suspend fun getWorkouts(): Result<List<TrainingPlan>> {
        // A call that can't reach the server becomes a failed Result.
        val response = try {
            apiHelper.getWorkoutPlans(
                language = languageRepository.getLanguage()
            )
        } catch (e: IOException) {
            return Result.failure(e)
        }

        val body = response.body()

        return if (body != null) {
            planList = body
            Result.success(body)
        } else {
            Result.failure(Throwable("Error getting vimeo files"))
        }
    }

    /**
     * This call sends no language and caches nothing. The url is forwarded exactly as given.
     */
    override suspend fun getWorkoutDetail(url: String): Result<TrainingPlanDetail> {
        val response = try {
            apiHelper.getWorkoutDetail(
                url = url
            )
        } catch (e: IOException) {
            return Result.failure(e)
        }

        val body = response.body()

        return if (body != null) {
            Result.success(body)
        } else {
            Result.failure(Throwable("Error getting vimeo files"))
        }
    }
}
