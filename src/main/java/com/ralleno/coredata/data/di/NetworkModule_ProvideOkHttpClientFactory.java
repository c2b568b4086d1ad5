package com.ralleno.coredata.data.di;

import com.ralleno.coredata.data.api.interceptor.AuthInterceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The "normal" client; the component keeps one (singleton).
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authenticationProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authenticationProvider) {
    this.authenticationProvider = authenticationProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authenticationProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<AuthInterceptor> authenticationProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authenticationProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authentication) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authentication));
  }
}
