/*
 * Supplies PathologiesRepositoryImpl objects to Dagger, built from an API helper, a language
 * repository and a pathologies store. Each provider is stored as a final field and left untouched
 * until get(). get() resolves all three in that order and passes them through newInstance to the
 * repository constructor.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.PathologiesStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PathologiesRepositoryImpl_Factory implements Factory<PathologiesRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<PathologiesStore> pathologiesStoreProvider;

  public PathologiesRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PathologiesStore> pathologiesStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.pathologiesStoreProvider = pathologiesStoreProvider;
  }

  @Override
  public PathologiesRepositoryImpl get() {
    // A new repository is built on every call. A failure in any provider stops construction before
    // the constructor runs.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), pathologiesStoreProvider.get());
  }

  public static PathologiesRepositoryImpl_Factory create(
      Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PathologiesStore> pathologiesStoreProvider) {
    return new PathologiesRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, pathologiesStoreProvider);
  }

  /**
   * Lets the repository be built from values already in hand, bypassing the providers entirely.
   */
  public static PathologiesRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, PathologiesStore pathologiesStore) {
    return new PathologiesRepositoryImpl(apiHelper, languageRepository, pathologiesStore);
  }
}
