/*
 * Produces PushesRepositoryImpl objects for Dagger from an API helper, a language repository and a
 * PushStore. The three providers are held as final fields and read only inside get(). get() passes
 * one value from each, in that order, to newInstance and on to the repository constructor.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.PushStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushesRepositoryImpl_Factory implements Factory<PushesRepositoryImpl> {
  private final Provider<ApiHelper> apiServiceProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<PushStore> pushesStoreProvider;

  public PushesRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PushStore> pushesStoreProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.pushesStoreProvider = pushesStoreProvider;
  }

  @Override
  public PushesRepositoryImpl get() {
    // Each call builds a new repository. If a provider throws, the remaining providers are skipped
    // and nothing is returned.
    return newInstance(apiServiceProvider.get(), languageRepositoryProvider.get(), pushesStoreProvider.get());
  }

  public static PushesRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PushStore> pushesStoreProvider) {
    return new PushesRepositoryImpl_Factory(apiServiceProvider, languageRepositoryProvider, pushesStoreProvider);
  }

  public static PushesRepositoryImpl newInstance(ApiHelper apiService,
      LanguageRepository languageRepository, PushStore pushesStore) {
    // Static, so it can be called with ready values without going through the providers.
    return new PushesRepositoryImpl(apiService, languageRepository, pushesStore);
  }
}
