/*
 * Fetches the RafModel for the language that LanguageRepository reports, through the ApiHelper
 * bound as "normal", and wraps any thrown error in a failed Result after printing its stack trace.
 */
package com.ralleno.raf.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.RafModel
import com.ralleno.raf.domain.RafRepository
import com.ralleno.shared.domain.repository.LanguageRepository
import javax.inject.Inject
import javax.inject.Named

class RafRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository
) : RafRepository {

    override suspend fun getRafModel(): Result<RafModel> =
        runCatching {
            val response = apiHelper.getRaf(languageRepository.getLanguage())
            // A null body throws NullPointerException here, which runCatching turns into a failed
            // Result.
            response.body()!!
        }.onFailure { it.printStackTrace() }
}
