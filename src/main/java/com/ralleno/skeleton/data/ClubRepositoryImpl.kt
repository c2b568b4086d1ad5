/*
 * Gets clubs from the API in the language held by the language repository, saves them to the club
 * store as partner clubs, and returns them as a Result.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Club
import com.ralleno.coredata.data.storage.ClubStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.ClubRepository
import javax.inject.Inject
import javax.inject.Named

class ClubRepositoryImpl @Inject constructor(
    @Named("normal") private val apiHelper: ApiHelper,
    private val languageRepository: LanguageRepository,
    private val clubStore: ClubStore
) : ClubRepository {
    override suspend fun getClubForPartner(): Result<List<Club>> {
        return runCatching {
            // The language is read on each call, so a changed setting applies to the next request.
            val language = languageRepository.getLanguage()
            val clubs = apiHelper.getClubs(language).body()!!
            clubStore.saveForPartners(clubs)
            clubs
        }
    }
}
