/*
 * Builds LoginRepositoryImpl instances for Dagger. The factory holds one Provider for each of the
 * seven constructor dependencies. Each get() call pulls a value from every provider and passes
 * them to newInstance, which calls the constructor. create wraps a set of providers in a new
 * factory. newInstance also lets a caller build the repository from values already at hand. get()
 * constructs a new repository on each call, so any sharing must come from whatever wraps this
 * factory.
 */
package com.ralleno.login.data;

import android.content.Context;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.Authentication;
import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.coredata.data.storage.PropertiesStore;
import com.ralleno.shared.domain.repository.AppThemeRepository;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginRepositoryImpl_Factory implements Factory<LoginRepositoryImpl> {
  /**
   * Providers are stored rather than their values, so each dependency is resolved again on every
   * get() call instead of once at construction.
   */
  private final Provider<ApiHelper> apiServiceHelperProvider;

  private final Provider<Authentication> authenticationProvider;

  private final Provider<AppThemeRepository> appThemeProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<PropertiesStore> propertiesStoreProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved until get() runs.
   */
  public LoginRepositoryImpl_Factory(Provider<ApiHelper> apiServiceHelperProvider,
      Provider<Authentication> authenticationProvider,
      Provider<AppThemeRepository> appThemeProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<PropertiesStore> propertiesStoreProvider, Provider<Context> contextProvider) {
    this.apiServiceHelperProvider = apiServiceHelperProvider;
    this.authenticationProvider = authenticationProvider;
    this.appThemeProvider = appThemeProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.propertiesStoreProvider = propertiesStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoginRepositoryImpl get() {
    // The providers are read in the same order as newInstance's parameters, so one repository
    // request can trigger seven separate lookups.
    return newInstance(apiServiceHelperProvider.get(), authenticationProvider.get(), appThemeProvider.get(), languageRepositoryProvider.get(), profileStoreProvider.get(), propertiesStoreProvider.get(), contextProvider.get());
  }

  public static LoginRepositoryImpl_Factory create(Provider<ApiHelper> apiServiceHelperProvider,
      Provider<Authentication> authenticationProvider,
      Provider<AppThemeRepository> appThemeProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<PropertiesStore> propertiesStoreProvider, Provider<Context> contextProvider) {
    return new LoginRepositoryImpl_Factory(apiServiceHelperProvider, authenticationProvider, appThemeProvider, languageRepositoryProvider, profileStoreProvider, propertiesStoreProvider, contextProvider);
  }

  /**
   * Passes the given values straight to the constructor with no checks, so a null argument reaches
   * LoginRepositoryImpl unchanged.
   */
  public static LoginRepositoryImpl newInstance(ApiHelper apiServiceHelper,
      Authentication authentication, AppThemeRepository appTheme,
      LanguageRepository languageRepository, ProfileStore profileStore,
      PropertiesStore propertiesStore, Context context) {
    return new LoginRepositoryImpl(apiServiceHelper, authentication, appTheme, languageRepository, profileStore, propertiesStore, context);
  }
}
