package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Feed

/**
 * Interfaz de repositorio para la gestión de feeds.
 */
interface FeedsRepository {

    /**
     * Obtiene la lista de feeds del usuario.
     */
    suspend fun getFeeds(): Result<List<Feed>>
}
