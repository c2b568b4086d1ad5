package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Trainer

/**
 * Failures come back in the Result, and success always holds a non-null list.
 */
interface ChatTrainersRepository {
    /** Obtiene entrenadores con quien poder chatear. */
    suspend fun getAllChatTrainers(): Result<List<Trainer>>
}
