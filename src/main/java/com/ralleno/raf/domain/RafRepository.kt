/*
 * Domain contract for loading a RafModel, with failure reported through Result.
 */
package com.ralleno.raf.domain

import com.ralleno.coredata.data.models.RafModel

interface RafRepository {

    suspend fun getRafModel(): Result<RafModel>
}
