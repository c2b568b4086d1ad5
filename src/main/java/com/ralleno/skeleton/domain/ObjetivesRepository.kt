package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Objectives

/**
 * Keeps this spelling and is bound to ObjectivesRepositoryImpl in RepositoryModule.
 */
interface ObjetivesRepository {
    /** Obtiene los objetivos disponibles. */
    suspend fun getObjectives(): Result<Objectives>

}
