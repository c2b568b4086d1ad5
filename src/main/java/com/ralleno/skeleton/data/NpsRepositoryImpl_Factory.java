/*
 * Produces NpsRepositoryImpl objects for Dagger from an API helper provider and a language
 * repository provider. get() resolves both providers at call time and passes them, API helper
 * first, to newInstance, which calls the repository constructor. Each call produces a new
 * repository.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NpsRepositoryImpl_Factory implements Factory<NpsRepositoryImpl> {
  private final Provider<ApiHelper> apiServiceProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public NpsRepositoryImpl_Factory(Provider<ApiHelper> apiServiceProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public NpsRepositoryImpl get() {
    return newInstance(apiServiceProvider.get(), languageRepositoryProvider.get());
  }

  public static NpsRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new NpsRepositoryImpl_Factory(apiServiceProvider, languageRepositoryProvider);
  }

  public static NpsRepositoryImpl newInstance(ApiHelper apiService,
      LanguageRepository languageRepository) {
    // Both arguments are passed straight through, in the order they arrive, with no checks.
    return new NpsRepositoryImpl(apiService, languageRepository);
  }
}
