/*
 * Fetches trainers from the API and saves them to the coach store before returning them, all
 * wrapped in a Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Trainer
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.skeleton.domain.ChatTrainersRepository
import javax.inject.Inject
import javax.inject.Named

class ChatTrainersRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val trainerStore: CoachStore
) : ChatTrainersRepository {
    override suspend fun getAllChatTrainers(): Result<List<Trainer>> {
        return runCatching {
            // A null body throws before the save, giving a failed Result.
            val trainers = apiHelper.getTrainers().body()!!
            trainerStore.saveTrainers(trainers)
            trainers
        }
    }
}
