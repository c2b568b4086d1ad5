/*
 * Produces PushStore objects for Dagger, reading a Context from the held provider whenever get()
 * runs and handing it to newInstance for construction.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushStore_Factory implements Factory<PushStore> {
  private final Provider<Context> contextProvider;

  public PushStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushStore get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps the given provider in a new factory without calling it.
   */
  public static PushStore_Factory create(Provider<Context> contextProvider) {
    return new PushStore_Factory(contextProvider);
  }

  public static PushStore newInstance(Context context) {
    return new PushStore(context);
  }
}
