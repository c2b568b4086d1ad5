/*
 * Fetches pathologies for the current language, caches the list in PathologiesStore and returns
 * the whole response as a Result. A network error, an empty body (through !!) or a failed save
 * each end as a failure.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.PathologiesResponse
import com.ralleno.coredata.data.storage.PathologiesStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.PathologiesRepository
import javax.inject.Inject
import javax.inject.Named

class PathologiesRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val pathologiesStore: PathologiesStore,
) :
    PathologiesRepository {

    override suspend fun getPathologies(): Result<PathologiesResponse> {
        return runCatching {
            val pathologies = apiHelper.getPathologies(languageRepository.getLanguage()).body()!!
            // The store gets a new mutable list made from the response's list.
            pathologiesStore.save(pathologies.pathologies.toMutableList())
            pathologies
        }
    }
}
