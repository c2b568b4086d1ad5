package com.ralleno.skeleton.domain

import com.ralleno.coredata.data.models.Center
import com.ralleno.coredata.data.models.ClubModel
import com.ralleno.coredata.data.models.UserClubResponse

interface UserClubRepository {
    /** Obtiene el club del usuario. */
    suspend fun getUserClub(): Result<UserClubResponse?>

    /** Obtiene los clubes del usuario para actividades. */
    suspend fun getUserClubForActivities(): Result<List<ClubModel>?>

    /**
     * As with the other lookups here, success may hold null instead of a list.
     */
    suspend fun getUserCenters(): Result<List<Center>?>
}
