/*
 * Produces ObjectiveStore instances for Dagger by resolving a Context from the held provider when
 * get() runs and handing it to the constructor via newInstance.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObjectiveStore_Factory implements Factory<ObjectiveStore> {
  private final Provider<Context> contextProvider;

  public ObjectiveStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObjectiveStore get() {
    return newInstance(contextProvider.get());
  }

  public static ObjectiveStore_Factory create(Provider<Context> contextProvider) {
    return new ObjectiveStore_Factory(contextProvider);
  }

  /**
   * A direct construction path for callers that already have a Context.
   */
  public static ObjectiveStore newInstance(Context context) {
    return new ObjectiveStore(context);
  }
}
