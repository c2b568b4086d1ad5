/*
 * Tells Dagger which implementation to supply for each repository interface in the domain package.
 * Each @Binds method maps its parameter type to its return type and creates no objects itself.
 * Dagger builds the implementation from its own bindings and hands it out wherever the interface
 * is requested. Only the types matter, not the method names, so several names here differ from the
 * interfaces they bind.
 */
package com.ralleno.skeleton.di

import com.ralleno.skeleton.data.AppModuleRepositoryImpl
import com.ralleno.skeleton.data.AppUpdateRepositoryImpl
import com.ralleno.skeleton.data.BookingHomeRepositoryImpl
import com.ralleno.skeleton.data.ChallengesRepositoryImpl
import com.ralleno.skeleton.data.ChatTrainersRepositoryImpl
import com.ralleno.skeleton.data.ClubRepositoryImpl
import com.ralleno.skeleton.data.FeedRepositoryImpl
import com.ralleno.skeleton.data.NpsRepositoryImpl
import com.ralleno.skeleton.data.ObjectivesRepositoryImpl
import com.ralleno.skeleton.data.PathologiesRepositoryImpl
import com.ralleno.skeleton.data.ProfileRepositoryImpl
import com.ralleno.skeleton.data.PropertiesRepositoryImpl
import com.ralleno.skeleton.data.PushesRepositoryImpl
import com.ralleno.skeleton.data.TrainerRepositoryImpl
import com.ralleno.skeleton.data.UserChatRepositoryImpl
import com.ralleno.skeleton.data.UserClubRepositoryImpl
import com.ralleno.skeleton.data.UserDeviceRepositoryImpl
import com.ralleno.skeleton.data.WorkoutMaterialRepositoryImpl
import com.ralleno.skeleton.data.WorkoutPersonalizedRepositoryImpl
import com.ralleno.skeleton.domain.AppModuleRepository
import com.ralleno.skeleton.domain.AppUpdateRepository
import com.ralleno.skeleton.domain.BookingHomeRepository
import com.ralleno.skeleton.domain.ChallengesRepository
import com.ralleno.skeleton.domain.ChatTrainersRepository
import com.ralleno.skeleton.domain.ClubRepository
import com.ralleno.skeleton.domain.FeedsRepository
import com.ralleno.skeleton.domain.NpsRepository
import com.ralleno.skeleton.domain.ObjetivesRepository
import com.ralleno.skeleton.domain.PathologiesRepository
import com.ralleno.skeleton.domain.ProfileRepository
import com.ralleno.skeleton.domain.PropertiesRepository
import com.ralleno.skeleton.domain.PushesRepository
import com.ralleno.skeleton.domain.TrainerRepository
import com.ralleno.skeleton.domain.UserChatRepository
import com.ralleno.skeleton.domain.UserClubRepository
import com.ralleno.skeleton.domain.UserDeviceRepository
import com.ralleno.skeleton.domain.WorkoutMaterialRepository
import com.ralleno.skeleton.domain.WorkoutPersonalizedRepository
import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {
    @Binds
    abstract fun bindDeviceData(impl: UserDeviceRepositoryImpl): UserDeviceRepository

    /**
     * Despite its name, this method binds AppModuleRepository.
     */
    @Binds
    abstract fun bindRemoteRepository(remoteRepositoryImpl: AppModuleRepositoryImpl): AppModuleRepository

    /**
     * Binds UserClubRepository. ClubRepository is bound separately by bindClubsRepository, and a
     * second binding for the same interface would be a duplicate-binding error.
     */
    @Binds
    abstract fun bindClubRepository(clubRepositoryImpl: UserClubRepositoryImpl): UserClubRepository

    @Binds
    abstract fun bindProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository

    /**
     * Binds UserChatRepository. ChatTrainersRepository is bound separately by bindCoachRepo.
     */
    @Binds
    abstract fun bindChatProfile(impl: UserChatRepositoryImpl): UserChatRepository

    @Binds
    abstract fun bindFeedRepository(impl: FeedRepositoryImpl): FeedsRepository

    @Binds
    abstract fun bindClubsRepository(impl: ClubRepositoryImpl): ClubRepository

    @Binds
    abstract fun bindPathologiesRepository(impl: PathologiesRepositoryImpl): PathologiesRepository

    @Binds
    abstract fun bindPropertiesRepository(impl: PropertiesRepositoryImpl): PropertiesRepository

    /**
     * The interface is spelled ObjetivesRepository, unlike its implementation. Renaming either one
     * means updating this line.
     */
    @Binds
    abstract fun bindObjectives(impl: ObjectivesRepositoryImpl): ObjetivesRepository

    /**
     * Binds WorkoutPersonalizedRepository under the name bindPtWorkout.
     */
    @Binds
    abstract fun bindPtWorkout(impl: WorkoutPersonalizedRepositoryImpl): WorkoutPersonalizedRepository

    @Binds
    abstract fun bindWorkoutMaterials(impl: WorkoutMaterialRepositoryImpl): WorkoutMaterialRepository

    @Binds
    abstract fun bindNpsRepository(impl: NpsRepositoryImpl): NpsRepository

    @Binds
    abstract fun bindPushRepository(impl: PushesRepositoryImpl): PushesRepository

    /**
     * Binds BookingHomeRepository. The parameter name has no effect on Dagger.
     */
    @Binds
    abstract fun bindBookingHome(bindBookingHomeRepositoryImpl: BookingHomeRepositoryImpl): BookingHomeRepository

    @Binds
    abstract fun bindChallengeRepo(impl: ChallengesRepositoryImpl): ChallengesRepository

    @Binds
    abstract fun bindAppUpdateRepository(impl: AppUpdateRepositoryImpl): AppUpdateRepository

    /**
     * Binds ChatTrainersRepository, not TrainerRepository, which is bound by the next method.
     */
    @Binds
    abstract fun bindCoachRepo(impl: ChatTrainersRepositoryImpl): ChatTrainersRepository

    @Binds
    abstract fun bindTrainerRepo(impl: TrainerRepositoryImpl): TrainerRepository
}
