/*
 * Builds ProfileStore objects for Dagger by fetching a Context from contextProvider on each get()
 * and passing it to the ProfileStore constructor through newInstance.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileStore_Factory implements Factory<ProfileStore> {
  private final Provider<Context> contextProvider;

  public ProfileStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileStore get() {
    // Nothing is cached here, so every call returns a new ProfileStore.
    return newInstance(contextProvider.get());
  }

  public static ProfileStore_Factory create(Provider<Context> contextProvider) {
    return new ProfileStore_Factory(contextProvider);
  }

  public static ProfileStore newInstance(Context context) {
    return new ProfileStore(context);
  }
}
