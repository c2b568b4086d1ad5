/*
 * Builds FeedStore objects from two dependencies, a Context and a LanguageRepository, each held as
 * its own Dagger provider. get() resolves both providers at call time and passes them to
 * newInstance in constructor order, with the context first.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import com.ralleno.shared.domain.repository.LanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedStore_Factory implements Factory<FeedStore> {
  private final Provider<Context> contextProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public FeedStore_Factory(Provider<Context> contextProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public FeedStore get() {
    // Both providers are queried on every call and nothing is cached, so each get() returns a new
    // FeedStore.
    return newInstance(contextProvider.get(), languageRepositoryProvider.get());
  }

  public static FeedStore_Factory create(Provider<Context> contextProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new FeedStore_Factory(contextProvider, languageRepositoryProvider);
  }

  public static FeedStore newInstance(Context context, LanguageRepository languageRepository) {
    return new FeedStore(context, languageRepository);
  }
}
