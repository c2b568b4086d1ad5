/*
 * Declares one suspend call whose Result holds a MaterialsResponse or null.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.MaterialsResponse

interface WorkoutMaterialRepository {
    suspend fun getWorkoutMaterials(): Result<MaterialsResponse?>
}
