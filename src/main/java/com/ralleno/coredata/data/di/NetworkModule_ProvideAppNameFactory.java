/*
 * Hands out the app name that NetworkModule.INSTANCE provides, as a Factory<String>; get() and
 * provideAppName() ask the module anew on each call.
 */
package com.ralleno.coredata.data.di;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The app name the back office knows this app by.
 */
public final class NetworkModule_ProvideAppNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAppName();
  }

  public static NetworkModule_ProvideAppNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideAppName() {
    // checkNotNullFromProvides throws when the module returns null, so callers never receive a
    // null name.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppName());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideAppNameFactory INSTANCE = new NetworkModule_ProvideAppNameFactory();
  }
}
