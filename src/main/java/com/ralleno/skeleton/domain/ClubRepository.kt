package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Club

/**
 * Interfaz de repositorio para la gestión de clubes.
 */
interface ClubRepository {

    /**
     * Obtiene la lista de clubes para un partner específico.
     *
     */
    suspend fun getClubForPartner(): Result<List<Club>>
}
