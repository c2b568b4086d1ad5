/*
 * Dagger module that supplies RafRepositoryImpl wherever RafRepository is injected, as one
 * instance per singleton component.
 */
package com.ralleno.raf.di

import com.ralleno.raf.data.RafRepositoryImpl
import com.ralleno.raf.domain.RafRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
internal abstract class RepositoryRafModule {

    @Binds
    @Singleton
    abstract fun bindRafRepository(
        impl: RafRepositoryImpl
    ): RafRepository
}
