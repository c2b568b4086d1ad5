/*
 * Provides MaterialStore objects for Dagger: get() pulls a Context from contextProvider and passes
 * it to newInstance, which calls the constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MaterialStore_Factory implements Factory<MaterialStore> {
  private final Provider<Context> contextProvider;

  public MaterialStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MaterialStore get() {
    // The provider is read inside get(), so the Context used is whichever one it supplies at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static MaterialStore_Factory create(Provider<Context> contextProvider) {
    return new MaterialStore_Factory(contextProvider);
  }

  public static MaterialStore newInstance(Context context) {
    return new MaterialStore(context);
  }
}
