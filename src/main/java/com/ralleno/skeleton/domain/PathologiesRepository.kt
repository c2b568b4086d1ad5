package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.PathologiesResponse

/**
 * Success returns the whole response object rather than a list.
 */
interface PathologiesRepository {
    /** Obtiene todas las pathologies disponibles. */
    suspend fun getPathologies(): Result<PathologiesResponse>
}
