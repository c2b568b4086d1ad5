/*
 * Builds ObjectivesRepositoryImpl objects for Dagger from four providers: API helper, language
 * repository, objectives store and Android Context. The constructor and create only record the
 * providers. get() resolves each provider once per call before newInstance hands the values to the
 * repository constructor. Nothing is cached in the factory, so repeated get() calls give separate
 * repositories, and whether the Context or the stores are shared depends on the providers.
 */
package com.ralleno.skeleton.data;

import android.content.Context;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.ObjectivesStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObjectivesRepositoryImpl_Factory implements Factory<ObjectivesRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<ObjectivesStore> objectivesStoreProvider;

  private final Provider<Context> contextProvider;

  public ObjectivesRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ObjectivesStore> objectivesStoreProvider, Provider<Context> contextProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.objectivesStoreProvider = objectivesStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ObjectivesRepositoryImpl get() {
    // Providers are called left to right, so the Context is obtained last, after the API helper,
    // language repository and objectives store.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), objectivesStoreProvider.get(), contextProvider.get());
  }

  public static ObjectivesRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ObjectivesStore> objectivesStoreProvider, Provider<Context> contextProvider) {
    return new ObjectivesRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, objectivesStoreProvider, contextProvider);
  }

  public static ObjectivesRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, ObjectivesStore objectivesStore, Context context) {
    return new ObjectivesRepositoryImpl(apiHelper, languageRepository, objectivesStore, context);
  }
}
