package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.PropertiesResponse

/**
 * Success returns the whole response object rather than a list.
 */
interface PropertiesRepository {
    /** Obtiene todas las propiedades disponibles. */
    suspend fun getProperties(): Result<PropertiesResponse>
}
