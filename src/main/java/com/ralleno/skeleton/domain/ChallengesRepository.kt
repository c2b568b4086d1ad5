package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Challenge

/**
 * Failures come back in the Result, and success always holds a non-null list.
 */
interface ChallengesRepository {
    /** Obtiene todos los retos disponibles. */
    suspend fun getChallenges(): Result<List<Challenge>>
}
