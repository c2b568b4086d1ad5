/*
 * Supplies the OkHttpClient from NetworkModule.INSTANCE as a Factory<OkHttpClient>; get() and the
 * static provideVimeoOkHttpClient() hand each request on to the module.
 */
package com.ralleno.coredata.data.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The "vimeo" client; the component keeps one.
 */
public final class NetworkModule_ProvideVimeoOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideVimeoOkHttpClient();
  }

  public static NetworkModule_ProvideVimeoOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideVimeoOkHttpClient() {
    // A null from the module fails here with an exception instead of reaching code that expects a
    // client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVimeoOkHttpClient());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideVimeoOkHttpClientFactory INSTANCE = new NetworkModule_ProvideVimeoOkHttpClientFactory();
  }
}
