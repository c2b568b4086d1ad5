/*
 * Builds AppModuleRepositoryImpl objects for Dagger from four dependency providers. The
 * constructor and create only store the providers, and nothing is fetched from them until get()
 * runs. get() pulls one value from each provider and hands them to newInstance, which calls the
 * repository constructor. The factory keeps no built repository, so each get() call constructs a
 * new one, and any sharing of dependencies comes from what the providers return.
 */
package com.ralleno.skeleton.data;

import androidx.datastore.core.DataStore;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.models.AppModules;
import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppModuleRepositoryImpl_Factory implements Factory<AppModuleRepositoryImpl> {
  private final Provider<ApiHelper> apiServiceProvider;

  private final Provider<DataStore<AppModules>> modulesDataStoreProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  public AppModuleRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<DataStore<AppModules>> modulesDataStoreProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.modulesDataStoreProvider = modulesDataStoreProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public AppModuleRepositoryImpl get() {
    // Arguments are evaluated left to right, so the providers are asked in the order API helper,
    // modules data store, language repository, profile store. If one throws, the later ones are
    // not asked and no repository is built.
    return newInstance(apiServiceProvider.get(), modulesDataStoreProvider.get(), languageRepositoryProvider.get(), profileStoreProvider.get());
  }

  public static AppModuleRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceProvider,
      Provider<DataStore<AppModules>> modulesDataStoreProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider) {
    return new AppModuleRepositoryImpl_Factory(apiServiceProvider, modulesDataStoreProvider, languageRepositoryProvider, profileStoreProvider);
  }

  public static AppModuleRepositoryImpl newInstance(ApiHelper apiService,
      DataStore<AppModules> modulesDataStore, LanguageRepository languageRepository,
      ProfileStore profileStore) {
    return new AppModuleRepositoryImpl(apiService, modulesDataStore, languageRepository, profileStore);
  }
}
