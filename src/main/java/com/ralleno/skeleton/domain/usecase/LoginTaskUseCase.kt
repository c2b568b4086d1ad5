/*
 * Runs the data loading that follows a login on the IO dispatcher, first marking the app's info as
 * loaded when the context is the App class. Every repository fetch starts at once inside one
 * withContext scope: six plus the trainer chain as async deferreds, five as plain launches. Since
 * withContext waits for all its child coroutines, invoke suspends until every fetch has ended
 * whatever blocked is. The blocked flag only adds explicit awaits of the deferreds.
 */
package com.ralleno.skeleton.domain.usecase

import android.content.Context
import com.ralleno.login.domain.LoginRepository
import com.ralleno.skeleton.App
import com.ralleno.skeleton.domain.ChatTrainersRepository
import com.ralleno.skeleton.domain.ClubRepository
import com.ralleno.skeleton.domain.ObjetivesRepository
import com.ralleno.skeleton.domain.PathologiesRepository
import com.ralleno.skeleton.domain.ProfileRepository
import com.ralleno.skeleton.domain.PropertiesRepository
import com.ralleno.skeleton.domain.PushesRepository
import com.ralleno.skeleton.domain.UserChatRepository
import com.ralleno.skeleton.domain.UserClubRepository
import com.ralleno.skeleton.domain.WorkoutMaterialRepository
import com.ralleno.skeleton.domain.WorkoutPersonalizedRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginTaskUseCase @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val clubRepository: ClubRepository,
    private val pathologiesRepository: PathologiesRepository,
    private val materialRepository: WorkoutMaterialRepository,
    private val objectiveRepository : ObjetivesRepository,
    private val workoutPersonalizedRepository : WorkoutPersonalizedRepository,
    private val propertiesRepository: PropertiesRepository,
    private val pushesRepository: PushesRepository,
    private val chatTrainersRepository : ChatTrainersRepository,
    private val userChatRepo : UserChatRepository,
    private val profileRepository: ProfileRepository,
    private val userClubRepository: UserClubRepository,
    private val loginRepository: LoginRepository
) {

    suspend operator fun invoke(blocked : Boolean = false){

        // The scope returned by withContext is the parent of every async and launch below, so
        // leaving this block waits for all of them.
        withContext(Dispatchers.IO) {

            (applicationContext as? App)?.setInfoLoaded(true)
            // Each async starts right away and runs in parallel with the rest; the deferred
            // handles are used only by the blocked branch.
            val partnerClubDeferred =  async { clubRepository.getClubForPartner() }
            val personalDataDeferred = async { profileRepository.getProfileFromBack() }
            val userCenterDeferred = async { userClubRepository.getUserClub() }
            val userCentersDeferred = async { userClubRepository.getUserCenters() }
            val pushesDeferred = async { pushesRepository.getUnreadPushesCount() }
            val propertiesDeferred = async { propertiesRepository.getProperties()}

            // Started without a handle, so nothing in this method reads their results, yet they
            // still finish before invoke returns.
            launch { pathologiesRepository.getPathologies() }
            launch {  materialRepository.getWorkoutMaterials() }
            launch { objectiveRepository.getObjectives() }
            launch{ workoutPersonalizedRepository.getPersonzalizedWorkout() }
            launch{ profileRepository.getProfilePin()}

            // Fetches the trainers, then maybe logs into the chat, in sequence inside one deferred
            // whose value is the trainers Result.
            val trainersDeferred = async {
               val trainers = chatTrainersRepository.getAllChatTrainers()
                // Log into the chat only when some trainer has a user assigned
                if (trainers.isSuccess) {
                    // isSuccess was checked, so getOrThrow returns the list here rather than
                    // throwing.
                    if (trainers.getOrThrow().any {it.isHasUserAssigned}) {
                        // Awaited at once, so the chat login ends before this deferred completes.
                        async {
                            userChatRepo.getChatUserAndLogin()
                        }.await()
                    }
                }
                trainers
            }

            // The awaited values are discarded. Awaiting a deferred that failed rethrows its
            // exception here.
            if (blocked) {
                userCenterDeferred.await()
                personalDataDeferred.await()
                trainersDeferred.await()
                pushesDeferred.await()
                propertiesDeferred.await()
                partnerClubDeferred.await()
                userCentersDeferred.await()
            }

        }
    }

}
