/*
 * Builds FeedRepositoryImpl objects for Dagger from providers of an API helper, a language
 * repository and a feed store. Creating the factory only stores the providers. get() later
 * resolves each one, in that order, and forwards the values through newInstance to the repository
 * constructor.
 */
package com.ralleno.skeleton.data;

import com.ralleno.coredata.data.api.ApiHelper;
import com.ralleno.coredata.data.storage.FeedStore;
import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedRepositoryImpl_Factory implements Factory<FeedRepositoryImpl> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<FeedStore> feedStoreProvider;

  public FeedRepositoryImpl_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<FeedStore> feedStoreProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.feedStoreProvider = feedStoreProvider;
  }

  @Override
  public FeedRepositoryImpl get() {
    // Each call constructs a new repository. If a provider throws, the exception propagates and
    // the later providers are not consulted.
    return newInstance(apiHelperProvider.get(), languageRepositoryProvider.get(), feedStoreProvider.get());
  }

  public static FeedRepositoryImpl_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<FeedStore> feedStoreProvider) {
    // Same as the public constructor, offered as a static method.
    return new FeedRepositoryImpl_Factory(apiHelperProvider, languageRepositoryProvider, feedStoreProvider);
  }

  public static FeedRepositoryImpl newInstance(ApiHelper apiHelper,
      LanguageRepository languageRepository, FeedStore feedStore) {
    return new FeedRepositoryImpl(apiHelper, languageRepository, feedStore);
  }
}
