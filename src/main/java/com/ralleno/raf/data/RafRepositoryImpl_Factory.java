/*
 * Builds RafRepositoryImpl for Dagger from an ApiHelper and a LanguageRepository supplied by
 * providers. create wraps the two providers, get pulls a value from each and calls newInstance,
 * and newInstance alone runs the constructor.
 */
package com.ralleno.raf.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RafRepositoryImpl_Factory implements Factory<RafRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public RafRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public RafRepositoryImpl get() {
    // Each call asks both providers again and builds a new repository; whether the dependencies
    // are shared depends on those providers.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get());
  }

  public static RafRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new RafRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct the repository without providers.
   */
  public static RafRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository) {
    return new RafRepositoryImpl(apiHelper, languageRepository);
  }
}
