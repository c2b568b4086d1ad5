/*
 * Dagger bindings for the language repository and the shared session.
 */
package com.ralleno.shared.di

import android.content.Context
import com.ralleno.shared.data.CurrentSession
import com.ralleno.shared.data.repository.LanguageRepositoryImp
import com.ralleno.shared.domain.repository.LanguageRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object SharedModule {

    /**
     * Unscoped, so each injection gets a new instance, but all of them read the same preferences
     * file.
     */
    @Provides
    fun providesLanguage(@ApplicationContext context: Context): LanguageRepository =
        LanguageRepositoryImp(context)

    /**
     * Scoped so every consumer shares one showedBanner flag.
     */
    @Provides
    @Singleton
    fun providesCurrentSession(): CurrentSession = CurrentSession()
}
