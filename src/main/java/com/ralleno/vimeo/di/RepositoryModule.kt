package com.ralleno.vimeo.di

import com.ralleno.vimeo.domain.VimeoRepository
import com.ralleno.vimeo.repository.VimeoRepositoryImp
import dagger.Binds
import dagger.Module

/**
 * Lets Dagger supply VimeoRepositoryImp wherever a VimeoRepository is requested.
 */
@Module
abstract class RepositoryModule {
    @Binds
    abstract fun bindVimeoRepository(impl: VimeoRepositoryImp): VimeoRepository
}
