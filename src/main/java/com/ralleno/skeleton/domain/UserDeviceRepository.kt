package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.UserDevice

/**
 * Unlike most repositories here, success always carries a non-null UserDevice.
 */
interface UserDeviceRepository {
    /**
     * Comprueba el dispositivo del usuario.
     *
     * @return Result con el UserDevice obtenido
     */
    suspend fun checkUserDevice(): Result<UserDevice>
}
