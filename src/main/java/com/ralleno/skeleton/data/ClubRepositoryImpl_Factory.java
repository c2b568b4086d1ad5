/*
 * Builds ClubRepositoryImpl objects for Dagger from three providers: API helper, language
 * repository and club store. The providers are captured once and queried only inside get(), which
 * fetches one value from each in that order and passes them to newInstance. newInstance calls the
 * repository constructor directly, so the same path serves both provider-based and hand-supplied
 * construction.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.ClubStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClubRepositoryImpl_Factory implements Factory<ClubRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<ClubStore> clubStoreProvider;

  public ClubRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ClubStore> clubStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.clubStoreProvider = clubStoreProvider;
  }

  @Override
  public ClubRepositoryImpl get() {
    // A new repository is made on each call, and no result is cached here.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), clubStoreProvider.get());
  }

  public static ClubRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ClubStore> clubStoreProvider) {
    return new ClubRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, clubStoreProvider);
  }

  public static ClubRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, ClubStore clubStore) {
    return new ClubRepositoryImpl(apiHelper, languageRepository, clubStore);
  }
}
