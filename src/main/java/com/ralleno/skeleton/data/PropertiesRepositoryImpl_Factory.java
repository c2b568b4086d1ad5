/*
 * Builds PropertiesRepositoryImpl objects for Dagger from providers of an API helper, a language
 * repository and a properties store. Construction stores the providers without calling them. get()
 * calls each one once, in that order, and forwards the results through newInstance, which invokes
 * the repository constructor. No built repository is kept, so each get() gives a new one.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.PropertiesStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PropertiesRepositoryImpl_Factory implements Factory<PropertiesRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<PropertiesStore> propertiesStoreProvider;

  public PropertiesRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PropertiesStore> propertiesStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.propertiesStoreProvider = propertiesStoreProvider;
  }

  @Override
  public PropertiesRepositoryImpl get() {
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), propertiesStoreProvider.get());
  }

  public static PropertiesRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<PropertiesStore> propertiesStoreProvider) {
    // Identical in effect to the constructor, provided as a static entry point.
    return new PropertiesRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, propertiesStoreProvider);
  }

  public static PropertiesRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, PropertiesStore propertiesStore) {
    // Arguments are forwarded unchanged and in the same order.
    return new PropertiesRepositoryImpl(apiHelper, languageRepository, propertiesStore);
  }
}
