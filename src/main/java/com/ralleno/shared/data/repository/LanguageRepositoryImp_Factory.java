/*
 * Supplies LanguageRepositoryImp objects to the dependency graph: create wraps a Context provider,
 * and get asks that provider for a Context and hands it to newInstance.
 */
package com.ralleno.shared.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LanguageRepositoryImp_Factory implements Factory<LanguageRepositoryImp> {
  private final Provider<Context> contextProvider;

  public LanguageRepositoryImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageRepositoryImp get() {
    // Nothing is cached here, so each get call builds a fresh repository around the Context
    // returned at that moment.
    return newInstance(contextProvider.get());
  }

  public static LanguageRepositoryImp_Factory create(Provider<Context> contextProvider) {
    return new LanguageRepositoryImp_Factory(contextProvider);
  }

  public static LanguageRepositoryImp newInstance(Context context) {
    return new LanguageRepositoryImp(context);
  }
}
