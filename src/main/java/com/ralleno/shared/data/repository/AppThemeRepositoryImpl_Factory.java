/*
 * Supplies AppThemeRepositoryImpl objects to the dependency graph: create wraps a Context
 * provider, and get asks that provider for a Context and hands it to newInstance.
 */
package com.ralleno.shared.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppThemeRepositoryImpl_Factory implements Factory<AppThemeRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public AppThemeRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppThemeRepositoryImpl get() {
    // Nothing is cached here, so each get call builds a fresh repository around the Context
    // returned at that moment.
    return newInstance(contextProvider.get());
  }

  public static AppThemeRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new AppThemeRepositoryImpl_Factory(contextProvider);
  }

  public static AppThemeRepositoryImpl newInstance(Context context) {
    return new AppThemeRepositoryImpl(context);
  }
}
