/*
 * Dagger module that binds each repository interface to its implementation, so that injecting
 * LoginRepository or AppThemeRepository supplies LoginRepositoryImpl or AppThemeRepositoryImpl.
 */
package com.ralleno.login.di

import com.ralleno.login.data.LoginRepositoryImpl
import com.ralleno.login.domain.LoginRepository
import com.ralleno.shared.data.repository.AppThemeRepositoryImpl
import com.ralleno.shared.domain.repository.AppThemeRepository
import dagger.Binds
import dagger.Module

@Module
internal abstract class RepositoryModule {

    @Binds
    abstract fun bindLoginRepository(impl: LoginRepositoryImpl): LoginRepository

    @Binds
    abstract fun bindAppTheme(impl: AppThemeRepositoryImpl): AppThemeRepository
}
