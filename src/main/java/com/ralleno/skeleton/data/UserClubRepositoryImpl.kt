/*
 * Fetches the user's club, activity clubs and centers through ApiHelper, writes each response into
 * ProfileStore, CenterStore or SlotsStore, and returns it as a Result. Each request and its store
 * writes run inside runCatching, so exceptions become failures instead of propagating.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Center
import com.ralleno.coredata.data.models.ClubModel
import com.ralleno.coredata.data.models.UserClubResponse
import com.ralleno.coredata.data.storage.CenterStore
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.SlotsStore
import com.ralleno.shared.domain.repository.LanguageRepository
import com.ralleno.skeleton.domain.UserClubRepository
import javax.inject.Inject
import javax.inject.Named

/** Implementação Data de [UserClubRepository]. */
class UserClubRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val appName: String,
    private val profileStore: ProfileStore,
    private val languageRepository: LanguageRepository,
    private val centerStore: CenterStore,
    private val slotsStore: SlotsStore,
) : UserClubRepository {

    override suspend fun getUserClub(): Result<UserClubResponse> = kotlin.runCatching {
        // A null body makes the !! throw, and runCatching turns that into a failure; the profile
        // store is then left untouched.
        val response = apiService.fetchUserClub(languageRepository.getLanguage()).body()!!
        profileStore.setUserClub(response.clubId)
        // A null image or name is stored as an empty string, so the store never receives null.
        profileStore.setUserClubImage(response.clubImage ?: "")
        profileStore.setUserClubName(response.clubName ?: "")
        response
    }

    override suspend fun getUserClubForActivities(): Result<List<ClubModel>> = kotlin.runCatching {
        val clubs = apiService.getClubsForActivities(appName).body()!!
        // setUserClubs takes a mutable list, so the clubs are converted before storing.
        profileStore.setUserClubs(clubs.toMutableList())
        clubs
    }

    override suspend fun getUserCenters(): Result<List<Center>> {
        // Failures of the end-date and center-node requests are ignored; only the center list result is returned.
        kotlin.runCatching {
            val endDateResponse = apiService.getEndDate().body()!!
            slotsStore.setSlotEndDate(endDateResponse.isShowEndDate)
        }

        kotlin.runCatching {
            val networkResponse = apiService.getUserCenterList(languageRepository.getLanguage()).body()!!
            centerStore.saveCenterNodes(networkResponse)
        }

        // This request runs after the two above have finished, in order, and the list is cached
        // before it is returned.
        return kotlin.runCatching {
            val responseUserCenterList = apiService.getUserCenters().body()!!
            centerStore.save(responseUserCenterList)
            responseUserCenterList
        }
    }
}
