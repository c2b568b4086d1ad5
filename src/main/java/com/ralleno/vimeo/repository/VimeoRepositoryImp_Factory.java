/*
 * Dagger factory that builds a VimeoRepositoryImp from three dependencies: a general API helper, a
 * language repository and a Vimeo-specific helper. The constructor only stores the providers;
 * get() reads each of them and passes the results to newInstance. Callers that already hold the
 * three instances can call newInstance directly.
 */
package com.ralleno.vimeo.repository;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.api.vimeo.VimeoHelper;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VimeoRepositoryImp_Factory implements Factory<VimeoRepositoryImp> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<VimeoHelper> vimeoApiHelperProvider;

  public VimeoRepositoryImp_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<VimeoHelper> vimeoApiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.vimeoApiHelperProvider = vimeoApiHelperProvider;
  }

  @Override
  public VimeoRepositoryImp get() {
    // Argument order must match the VimeoRepositoryImp constructor: apiHelper, then
    // languageRepository, then vimeoApiHelper.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), vimeoApiHelperProvider.get());
  }

  /**
   * create only wraps the constructor and adds no caching, so each get() call builds a new
   * repository.
   */
  public static VimeoRepositoryImp_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<VimeoHelper> vimeoApiHelperProvider) {
    return new VimeoRepositoryImp_Factory(apiHelperProvider, languageRepositoryProvider, vimeoApiHelperProvider);
  }

  public static VimeoRepositoryImp newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, VimeoHelper vimeoApiHelper) {
    return new VimeoRepositoryImp(apiHelper, languageRepository, vimeoApiHelper);
  }
}
