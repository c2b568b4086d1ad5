/*
 * Supplies SplashStore instances to the dependency graph: get() pulls a Context from the held
 * provider and passes it to newInstance, which calls the constructor, so every get() yields a new
 * SplashStore.
 */
package com.ralleno.skeleton.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashStore_Factory implements Factory<SplashStore> {
  private final Provider<Context> contextProvider;

  public SplashStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashStore get() {
    return newInstance(contextProvider.get());
  }

  public static SplashStore_Factory create(Provider<Context> contextProvider) {
    return new SplashStore_Factory(contextProvider);
  }

  public static SplashStore newInstance(Context context) {
    return new SplashStore(context);
  }
}
