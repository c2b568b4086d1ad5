/*
 * Provides one app-wide DataStore of AppModules to the Hilt singleton component. The data is
 * stored in a JSON-named file and read and written through AppModuleSerializer. Because the
 * provider is singleton-scoped, every injection point shares the same instance.
 */
package com.ralleno.coredata.data.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import com.ralleno.coredata.data.AppModuleSerializer
import com.ralleno.coredata.data.models.AppModules
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {
    @Singleton
    @Provides
    fun provideAppModulesDataStore(@ApplicationContext context: Context): DataStore<AppModules> {
        // DataStore calls produceFile lazily, and dataStoreFile resolves the name under the
        // context's datastore directory. With no migrations, a missing file yields the
        // serializer's defaultValue.
        return DataStoreFactory.create(
            serializer = AppModuleSerializer,
            migrations = emptyList(),
            produceFile = { context.dataStoreFile(APP_MODULES) }
        )
    }

    /**
     * Renaming this leaves data written under the old file name unread.
     */
    private const val APP_MODULES = "app_modules.json"
}
