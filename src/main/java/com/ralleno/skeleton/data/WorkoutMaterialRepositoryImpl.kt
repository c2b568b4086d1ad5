/*
 * Fetches the workout material list for the current language, caches it in MaterialStore and
 * returns the whole response wrapped in a Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.MaterialsResponse
import com.ralleno.coredata.data.storage.MaterialStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.WorkoutMaterialRepository
import javax.inject.Inject
import javax.inject.Named

class WorkoutMaterialRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val materialStore: MaterialStore
) : WorkoutMaterialRepository {

    override suspend fun getWorkoutMaterials(): Result<MaterialsResponse> {
        return try {
            // A null body makes !! throw a NullPointerException, which the catch turns into a
            // failure; the store then keeps its earlier contents.
            val response =
                apiHelper.getWorkoutMaterials(languageRepository.getLanguage()).body()!!
            materialStore.save(response.materials)
            Result.success(response)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
