/*
 * Hilt binding that supplies VimeoRepositoryImp wherever a VimeoRepository is injected, scoped to
 * the app-wide singleton component.
 */
package com.ralleno.vimeo.di

import com.ralleno.vimeo.domain.VimeoRepository
import com.ralleno.vimeo.repository.VimeoRepositoryImp
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    abstract fun bindVimeoRepository(impl: VimeoRepositoryImp): VimeoRepository
}
