/*
 * Creates UniqueDeviceIdProvider objects for Dagger, pulling a Context from the held provider
 * whenever get() runs and passing it to newInstance, which invokes the constructor.
 */
package com.ralleno.coredata.data.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UniqueDeviceIdProvider_Factory implements Factory<UniqueDeviceIdProvider> {
  private final Provider<Context> contextProvider;

  public UniqueDeviceIdProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UniqueDeviceIdProvider get() {
    // Nothing is stored between calls, so each get() builds a separate UniqueDeviceIdProvider from
    // a Context resolved at that moment.
    return newInstance(contextProvider.get());
  }

  public static UniqueDeviceIdProvider_Factory create(Provider<Context> contextProvider) {
    return new UniqueDeviceIdProvider_Factory(contextProvider);
  }

  public static UniqueDeviceIdProvider newInstance(Context context) {
    return new UniqueDeviceIdProvider(context);
  }
}
