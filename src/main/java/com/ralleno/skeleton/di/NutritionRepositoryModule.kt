/*
 * Hilt module that builds InitNutritionAuthUseCase from the application context. It has no scope
 * annotation, so each injection gets a new instance.
 */
package com.ralleno.skeleton.di

import android.content.Context
import com.obveria.nutrition.domain.InitNutritionAuthUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class NutritionRepositoryModule {

    @Provides
    fun provideNutritionInitUseCase(@ApplicationContext context: Context): InitNutritionAuthUseCase {
        return InitNutritionAuthUseCase(context)
    }
}
