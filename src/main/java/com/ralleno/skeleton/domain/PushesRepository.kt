package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.PushUnread

/**
 * Interfaz de repositorio para la gestión de pushes.
 */
interface PushesRepository {

    /**
     * Obtiene el número de pushes sin leer del usuario.
     *
     * @return Número de pushes sin leer
     */
    suspend fun getUnreadPushesCount(): Result<PushUnread?>
}
