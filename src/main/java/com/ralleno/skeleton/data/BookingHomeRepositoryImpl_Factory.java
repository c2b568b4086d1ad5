/*
 * Creates BookingHomeRepositoryImpl objects for Dagger from an API helper provider and a language
 * repository provider. The providers are stored at construction and queried only inside get().
 * get() forwards both values to newInstance and so to the repository constructor, and every call
 * yields a new repository.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookingHomeRepositoryImpl_Factory implements Factory<BookingHomeRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public BookingHomeRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public BookingHomeRepositoryImpl get() {
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get());
  }

  public static BookingHomeRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    // Has the same effect as calling the constructor, kept as a static entry point so callers need
    // not use new.
    return new BookingHomeRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider);
  }

  public static BookingHomeRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository) {
    return new BookingHomeRepositoryImpl(apiHelper, languageRepository);
  }
}
