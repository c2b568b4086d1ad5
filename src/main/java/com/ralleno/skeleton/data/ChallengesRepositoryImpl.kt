/*
 * Loads challenges from the API, saves them to the challenge store, then returns them; any error
 * thrown on the way comes back as a failed Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Challenge
import com.ralleno.coredata.data.storage.ChallengeStore
import com.ralleno.skeleton.domain.ChallengesRepository
import javax.inject.Inject
import javax.inject.Named

class ChallengesRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val challengeStore: ChallengeStore
) : ChallengesRepository {
    override suspend fun getChallenges(): Result<List<Challenge>> {
        return runCatching {
            // A null body throws here, so nothing is saved and the caller gets a failure.
            val result = apiHelper.getChallenges().body()!!
            challengeStore.saveChallenges(result)
            result
        }
    }
}
