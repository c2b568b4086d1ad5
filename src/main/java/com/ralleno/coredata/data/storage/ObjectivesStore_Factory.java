/*
 * Supplies ObjectivesStore objects: the factory keeps only a Context provider, and each get()
 * builds a new ObjectivesStore from the Context that provider returns.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObjectivesStore_Factory implements Factory<ObjectivesStore> {
  private final Provider<Context> contextProvider;

  public ObjectivesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObjectivesStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The static counterpart of the constructor, which stores the given provider without calling it.
   */
  public static ObjectivesStore_Factory create(Provider<Context> contextProvider) {
    return new ObjectivesStore_Factory(contextProvider);
  }

  public static ObjectivesStore newInstance(Context context) {
    return new ObjectivesStore(context);
  }
}
