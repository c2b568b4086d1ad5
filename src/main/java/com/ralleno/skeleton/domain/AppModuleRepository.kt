package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppModules
import kotlinx.coroutines.flow.Flow

/**
 * Interfaz de repositorio para la gestión de módulos de la aplicación.
 */
interface AppModuleRepository {

    /**
     * Returns a stream that can emit over time, unlike getAppModules, which returns once.
     */
    fun getDataModules(): Flow<AppModules>

    /**
     * Obtiene la lista de módulos.
     */
    suspend fun getAppModules(): Result<List<AppModule>>

    /**
     * Limpia datos del repositorio.
     */
    suspend fun clear()

}
