/*
 * Creates PathologiesStore instances for Dagger, asking contextProvider for a Context on every
 * get() and forwarding it to newInstance, which invokes the constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PathologiesStore_Factory implements Factory<PathologiesStore> {
  private final Provider<Context> contextProvider;

  public PathologiesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PathologiesStore get() {
    // Each call produces a separate PathologiesStore, because this factory keeps no instance
    // between calls.
    return newInstance(contextProvider.get());
  }

  public static PathologiesStore_Factory create(Provider<Context> contextProvider) {
    return new PathologiesStore_Factory(contextProvider);
  }

  public static PathologiesStore newInstance(Context context) {
    return new PathologiesStore(context);
  }
}
