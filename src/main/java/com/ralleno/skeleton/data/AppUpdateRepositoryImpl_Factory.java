/*
 * Supplies AppUpdateRepositoryImpl objects to Dagger by holding three providers and resolving them
 * only when get() runs. The resolved values pass through newInstance to the repository
 * constructor. Each get() call builds a fresh repository, and the factory stores nothing beyond
 * its providers.
 */
package com.ralleno.skeleton.data;

import android.content.Context;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpdateRepositoryImpl_Factory implements Factory<AppUpdateRepositoryImpl> {
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<Context> contextProvider;

  public AppUpdateRepositoryImpl_Factory(Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<Context> contextProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateRepositoryImpl get() {
    // The order here must match newInstance: language repository first, then API helper, then
    // Android Context. Every other factory in this package puts the API helper first.
    return newInstance(languageRepositoryProvider.get(), apiHelperProvider.get(), contextProvider.get());
  }

  public static AppUpdateRepositoryImpl_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ApiHelper> apiHelperProvider, Provider<Context> contextProvider) {
    return new AppUpdateRepositoryImpl_Factory(languageRepositoryProvider, apiHelperProvider, contextProvider);
  }

  public static AppUpdateRepositoryImpl newInstance(LanguageRepository languageRepository,
      ApiHelper apiHelper, Context context) {
    // Static, so the repository can be built directly from ready values without any provider.
    return new AppUpdateRepositoryImpl(languageRepository, apiHelper, context);
  }
}
