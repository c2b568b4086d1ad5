/*
 * Asks the server whether this device's stored id is accepted and turns the HTTP status into a
 * UserDevice result. 200, 201 and any 5xx all come back as Result.success with different markers,
 * so callers must check which marker they received. Any other status wipes every injected store,
 * the session banner flag and the app modules, one after another, then reports failure. A network
 * exception skips the wipe and is returned as failure as it stands.
 */
package com.ralleno.skeleton.data

import com.ralleno.coredata.data.api.ApiHelper
import com.ralleno.coredata.data.models.DeviceMatches
import com.ralleno.coredata.data.models.DeviceSuccess
import com.ralleno.coredata.data.models.NetworkError
import com.ralleno.coredata.data.models.UserDevice
import com.ralleno.coredata.data.storage.Authentication
import com.ralleno.coredata.data.storage.CenterStore
import com.ralleno.coredata.data.storage.ChallengeStore
import com.ralleno.coredata.data.storage.ClubStore
import com.ralleno.coredata.data.storage.CoachStore
import com.ralleno.coredata.data.storage.FeedStore
import com.ralleno.coredata.data.storage.MaterialStore
import com.ralleno.coredata.data.storage.ObjectiveStore
import com.ralleno.coredata.data.storage.PathologiesStore
import com.ralleno.coredata.data.storage.PersonalizedWorkoutStore
import com.ralleno.coredata.data.storage.ProfileStore
import com.ralleno.coredata.data.storage.PushStore
import com.ralleno.coredata.data.storage.SlotsStore
import com.ralleno.coredata.data.storage.ThemeStore
import com.ralleno.coredata.data.storage.TrainerStore
import com.ralleno.shared.data.CurrentSession
import com.ralleno.shared.domain.repository.AppThemeRepository
import com.ralleno.skeleton.data.repository.SplashStore
import com.ralleno.skeleton.domain.AppModuleRepository
import com.ralleno.skeleton.domain.UserDeviceRepository
import javax.inject.Inject
import javax.inject.Named

/**
 * Every store that must be emptied on rejection has to be injected here and also cleaned in
 * checkUserDevice; being injected alone does not clear it.
 */
class UserDeviceRepositoryImpl @Inject constructor(
    @Named("normal") private val apiService: ApiHelper,
    private val profileStore: ProfileStore,
    private val authentication: Authentication,
    private val appThemeRepository: AppThemeRepository,
    private val pushesStore: PushStore,
    private val personalizedWorkoutStore: PersonalizedWorkoutStore,
    private val trainerStore: TrainerStore,
    private val themeStore: ThemeStore,
    private val slotStore: SlotsStore,
    private val pathologiesStore: PathologiesStore,
    private val objetvieStore: ObjectiveStore,
    private val materialStore: MaterialStore,
    private val coachStore: CoachStore,
    private val clubStore: ClubStore,
    private val challengeStore: ChallengeStore,
    private val centerStore: CenterStore,
    private val splashStore: SplashStore,
    private val currentSession: CurrentSession,
    private val feedStore: FeedStore,
    private val appModuleRepository: AppModuleRepository
) : UserDeviceRepository {

    /**
     * Example: 201 gives success(DeviceSuccess), 503 gives success(NetworkError), and 401 or 204
     * wipe local data and give a failure.
     */
    override suspend fun checkUserDevice(): Result<UserDevice> {
        return try {
            // If this call throws, for instance with no connection, control jumps straight to the
            // catch and no local data is cleared.
            val response = apiService.getOrSetDevice(profileStore.getDeviceId())
            // Only the status code is read; the response body is ignored.
            when (response.code()) {
                200 -> Result.success(DeviceMatches)
                201 -> Result.success(DeviceSuccess)
                in 500..599 -> Result.success(NetworkError)
                else -> {
                    // Device rejected: wipe all locally stored session data
                    authentication.clean()
                    profileStore.clean()
                    appThemeRepository.clean()
                    personalizedWorkoutStore.clean()
                    pushesStore.clean()
                    trainerStore.clean()
                    themeStore.clean()
                    slotStore.clean()
                    pathologiesStore.clean()
                    objetvieStore.clean()
                    materialStore.clean()
                    coachStore.clean()
                    clubStore.clean()
                    challengeStore.clean()
                    centerStore.clean()
                    feedStore.clean()
                    splashStore.clean()
                    // The banner flag is in-memory session state rather than a store, so it is
                    // reset directly instead of through clean.
                    currentSession.showedBanner = false
                    appModuleRepository.clear()
                    // This Throwable is caught just below and becomes Result.failure. If any clean
                    // call above throws first, the later steps are skipped and that exception
                    // becomes the failure instead.
                    throw Throwable("Device not match")
                }
            }
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
