/*
 * Creates ClubStore objects on demand for Dagger, resolving the Context from contextProvider at
 * call time and delegating construction to newInstance.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClubStore_Factory implements Factory<ClubStore> {
  private final Provider<Context> contextProvider;

  public ClubStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClubStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Has the same effect as calling the constructor, offered as a static entry point that wraps the
   * given provider.
   */
  public static ClubStore_Factory create(Provider<Context> contextProvider) {
    return new ClubStore_Factory(contextProvider);
  }

  public static ClubStore newInstance(Context context) {
    return new ClubStore(context);
  }
}
