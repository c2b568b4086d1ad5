package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.NpsResponse
import com.ralleno.coredata.data.models.RatingReq

/**
 * Interfaz de repositorio para la gestión de encuestas NPS.
 */
interface NpsRepository {

    /**
     * Obtiene la encuesta NPS del usuario.
     */
    suspend fun getNps(): NpsResponse?

    suspend fun answerNps(id: Int, rating: RatingReq): Result<Unit>

    /**
     * Answer and reject report failure through Result, while getNps signals absence with null.
     */
    suspend fun rejectNps(id: Int): Result<Unit>
}
