/*
 * Hands out VimeoHelperImpl typed as VimeoHelper. get() takes a fresh implementation from its
 * provider and passes it through the module. The factory stores only the provider.
 */
package com.ralleno.coredata.data.di;

import com.ralleno.coredata.data.api.vimeo.VimeoHelper;
import com.ralleno.coredata.data.api.vimeo.VimeoHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * VimeoHelperImpl as the "vimeo" VimeoHelper; the component keeps one.
 */
public final class NetworkModule_ProvideVimeoApiHelperFactory implements Factory<VimeoHelper> {
  /**
   * Supplies the concrete helper that gets bound to the interface.
   */
  private final Provider<VimeoHelperImpl> apiHelperProvider;

  public NetworkModule_ProvideVimeoApiHelperFactory(Provider<VimeoHelperImpl> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public VimeoHelper get() {
    // Calls both the provider and the module again on every invocation.
    return provideVimeoApiHelper(apiHelperProvider.get());
  }

  public static NetworkModule_ProvideVimeoApiHelperFactory create(Provider<VimeoHelperImpl> apiHelperProvider) {
    return new NetworkModule_ProvideVimeoApiHelperFactory(apiHelperProvider);
  }

  public static VimeoHelper provideVimeoApiHelper(VimeoHelperImpl apiHelper) {
    // Throws NullPointerException if the module returns null, so injection fails at this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVimeoApiHelper(apiHelper));
  }
}
