/*
 * Creates SharedStore instances on request: each get() takes a Context from contextProvider and
 * passes it to newInstance, which runs the SharedStore constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedStore_Factory implements Factory<SharedStore> {
  private final Provider<Context> contextProvider;

  public SharedStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedStore get() {
    // Every call results in a new SharedStore, since this factory holds no instance.
    return newInstance(contextProvider.get());
  }

  public static SharedStore_Factory create(Provider<Context> contextProvider) {
    return new SharedStore_Factory(contextProvider);
  }

  public static SharedStore newInstance(Context context) {
    return new SharedStore(context);
  }
}
