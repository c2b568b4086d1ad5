/*
 * Declares two suspend lookups, a profile pin and a Profile, each with a nullable success value.
 */
package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Profile

interface ProfileRepository {
    suspend fun getProfilePin(): Result<String?>
    suspend fun getProfileFromBack(): Result<Profile?>
}
