package com.ralleno.workouts_module.training.domain

import com.ralleno.coredata.data.models.TrainingPlan
import com.ralleno.coredata.data.models.TrainingPlanDetail

/**
 * An interface to define the contract for the
 * WorkoutRepository.
 */
interface WorkoutRepository {
    /**
     * The list from the latest successful getWorkouts call, empty before one succeeds.
     */
    val planList : List<TrainingPlan>

    suspend fun getWorkoutDetail(url:String) : Result<TrainingPlanDetail>

    suspend fun getWorkouts() : Result<List<TrainingPlan>>
}
