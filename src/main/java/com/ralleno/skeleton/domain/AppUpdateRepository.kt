/*
 * Declares suspend calls for update info and for reading and setting consent. Each returns a
 * Result, and the update info may be null inside a successful Result.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.AppUpdateInfo
import com.ralleno.coredata.data.models.ConsentInfo

interface AppUpdateRepository {
    /**
     * Obtiene info del backend para actualización.
     */
    suspend fun getUpdateInfo(): Result<AppUpdateInfo?>

    suspend fun getVivagymConsent(): Result<ConsentInfo>

    suspend fun setVivagymConsent(enabled: Boolean, comercialPermit: Boolean): Result<Unit>

}
