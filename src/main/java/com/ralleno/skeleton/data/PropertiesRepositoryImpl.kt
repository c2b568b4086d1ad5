/*
 * Loads app properties for the current language through the "normal" ApiHelper. It stores only the
 * properties part in PropertiesStore and returns the whole response wrapped in a Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.PropertiesResponse
import com.ralleno.coredata.data.storage.PropertiesStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.PropertiesRepository
import javax.inject.Inject
import javax.inject.Named

class PropertiesRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val propertiesStore: PropertiesStore
): PropertiesRepository {
    override suspend fun getProperties(): Result<PropertiesResponse> {
        return kotlin.runCatching {
            val language = languageRepository.getLanguage()
            // A null body throws here, so the Result fails before anything is stored.
            val result = apiHelper.getProperties(language).body()!!
            propertiesStore.setProperties(result.properties)
            result
        }
    }
}
