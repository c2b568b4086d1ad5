/*
 * Hilt binding that supplies WorkoutRepositoryImpl wherever WorkoutRepository is injected. Because
 * it is a singleton in SingletonComponent, the app shares one instance, and so shares one planList
 * cache.
 */
package com.ralleno.workouts_module.training.di

import com.ralleno.workouts_module.training.data.WorkoutRepositoryImpl
import com.ralleno.workouts_module.training.domain.WorkoutRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {


    @Binds
    @Singleton
    abstract fun bindWorkoutRepository(
        repository: WorkoutRepositoryImpl
    ): WorkoutRepository

}
