/*
 * Fetches the member's profile and PIN data through the "normal" ApiHelper, caches them in
 * ProfileStore and hands back a Result. Any thrown error, including a missing response body,
 * becomes a failure instead of propagating.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.Profile
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.skeleton.domain.ProfileRepository
import javax.inject.Inject
import javax.inject.Named

class ProfileRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val profileStore: ProfileStore
) : ProfileRepository {
    override suspend fun getProfileFromBack(): Result<Profile> {
        return kotlin.runCatching {
            val result = apiService.fetchProfile().body()!!

            val profile = result.profile

            profileStore.saveProfile(profile)

            profile
        }
    }

    override suspend fun getProfilePin(): Result<String> {
        return kotlin.runCatching {
            val result = apiService.getPinProfile().body()!!
            // The three saves run in this order. If one throws, the Result fails, but this code
            // does not undo the saves before it.
            profileStore.saveMemberType(result.memberType)
            profileStore.savePin(result.pin)
            profileStore.saveMemberCode(result.memberCode)
            result.pin
        }
    }
}
