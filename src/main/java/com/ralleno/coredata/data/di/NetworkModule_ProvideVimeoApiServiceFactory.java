/*
 * Creates VimeoService from a Retrofit taken from its provider, by way of the module. Which
 * Retrofit it gets is decided by how the component wires the provider. Every get() creates again.
 */
package com.ralleno.coredata.data.di;

import com.ralleno.coredata.data.api.vimeo.VimeoService;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The Vimeo API's Retrofit interface; the component keeps one.
 */
public final class NetworkModule_ProvideVimeoApiServiceFactory implements Factory<VimeoService> {
  /**
   * This must be the Vimeo Retrofit; the "normal" one would send these paths to the wrong host.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVimeoApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VimeoService get() {
    // A module call per invocation.
    return provideVimeoApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideVimeoApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVimeoApiServiceFactory(retrofitProvider);
  }

  public static VimeoService provideVimeoApiService(Retrofit retrofit) {
    // A null service from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVimeoApiService(retrofit));
  }
}
