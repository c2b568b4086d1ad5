/*
 * Supplies ThemeStore instances: the factory stores a Context provider and, on each get(), builds
 * a new ThemeStore from the Context that provider returns.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeStore_Factory implements Factory<ThemeStore> {
  private final Provider<Context> contextProvider;

  public ThemeStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ThemeStore get() {
    // The provider is consulted here rather than in the constructor, so the Context is looked up
    // lazily on each call.
    return newInstance(contextProvider.get());
  }

  public static ThemeStore_Factory create(Provider<Context> contextProvider) {
    return new ThemeStore_Factory(contextProvider);
  }

  public static ThemeStore newInstance(Context context) {
    return new ThemeStore(context);
  }
}
