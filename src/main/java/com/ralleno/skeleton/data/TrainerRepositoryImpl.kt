/*
 * Fetches the member's coach, saves the whole object to TrainerStore and returns it in a Result; a
 * null body or a failing save gives a failure instead of a thrown exception.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Coach
import com.ralleno.coredata.data.storage.TrainerStore
import com.ralleno.skeleton.domain.TrainerRepository
import javax.inject.Inject
import javax.inject.Named

class TrainerRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val trainerStore: TrainerStore
) : TrainerRepository {
    override suspend fun fetchTrainer() : Result<Coach> {
        return kotlin.runCatching {
            val result = apiService.getTrainer().body()!!
            trainerStore.saveMyTrainer(result)
            result
        }
    }
}
