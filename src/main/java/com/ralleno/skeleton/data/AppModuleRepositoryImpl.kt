/*
 * Fetches the module list from the API in the current language and caches it in a DataStore, which
 * getDataModules exposes as a Flow. A fetch with a body replaces the stored list. If that list has
 * a nutritionPS module with a limit option, the limit is also copied into the profile store. A
 * null body empties the stored list and returns a failure. Exceptions thrown by the API call are
 * not caught here and reach the caller.
 */
package com.ralleno.skeleton.data

import android.util.Log
import androidx.datastore.core.DataStore
import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.AppModules
import com.ralleno.coredata.data.models.getModule
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.AppModuleRepository
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow

class AppModuleRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val modulesDataStore: DataStore<AppModules>,
    private val languageRepository: LanguageRepository,
    private val profileStore: ProfileStore,
) : AppModuleRepository {

    override fun getDataModules(): Flow<AppModules> {
        return modulesDataStore.data
    }

    override suspend fun clear() {
        // Writes an empty AppModules rather than deleting the store, so Flow collectors receive an
        // empty list.
        modulesDataStore.updateData { AppModules(emptyList()) }
    }

    override suspend fun getAppModules(): Result<List<AppModule>> {
        val response = apiService.getAppModules(
            languageRepository.getLanguage()
        );

        val modules = response.body()
        if (modules != null) {
            saveAllModules(modules);
            // The limit is stored only when the module, its moduleOptions and its limit are all
            // non-null; otherwise the profile's existing value is left unchanged.
            modules.getModule("nutritionPS")?.moduleOptions?.limit?.let { limit ->
                profileStore.setNutritionLimit(limit)
            }
            return Result.success(modules)
        }

        Log.e("AppModuleRepositoryImpl", "No response from app modules")
        // Wipes the cache so observers of getDataModules do not keep a list from an earlier fetch.
        modulesDataStore.updateData { AppModules(emptyList()) }

        return Result.failure(Throwable("Error getting app modules"))
    }

    private suspend fun saveAllModules(modules: List<AppModule>) {
        modulesDataStore.updateData { AppModules(modules) }
    }
}
