/*
 * Hands out the base URL that NetworkModule.INSTANCE provides, as a Factory<String>; every call to
 * get() asks the module again.
 */
package com.ralleno.coredata.data.di;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The "normal" base URL, SERVICE_URL.
 */
public final class NetworkModule_ProvideBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideBaseUrl();
  }

  public static NetworkModule_ProvideBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseUrl() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBaseUrl());
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so all callers share one
   * factory object.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvideBaseUrlFactory INSTANCE = new NetworkModule_ProvideBaseUrlFactory();
  }
}
