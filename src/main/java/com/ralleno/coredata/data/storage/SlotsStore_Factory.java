/*
 * Provides SlotsStore objects to Dagger by resolving a Context from the stored provider at get()
 * time and constructing the store through newInstance.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlotsStore_Factory implements Factory<SlotsStore> {
  private final Provider<Context> contextProvider;

  public SlotsStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SlotsStore get() {
    return newInstance(contextProvider.get());
  }

  public static SlotsStore_Factory create(Provider<Context> contextProvider) {
    return new SlotsStore_Factory(contextProvider);
  }

  /**
   * A static construction path that takes a Context directly instead of a provider.
   */
  public static SlotsStore newInstance(Context context) {
    return new SlotsStore(context);
  }
}
