/*
 * Builds ChannelViewModel instances for Dagger from a VimeoRepository and a SavedStateHandle,
 * taken from the providers stored at construction.
 */
package com.ralleno.vimeo.presentation.channel;

import androidx.lifecycle.SavedStateHandle;

import com.ralleno.vimeo.domain.VimeoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChannelViewModel_Factory implements Factory<ChannelViewModel> {
  private final Provider<VimeoRepository> vimeoRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChannelViewModel_Factory(Provider<VimeoRepository> vimeoRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.vimeoRepositoryProvider = vimeoRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChannelViewModel get() {
    // Each call asks both providers again, so whether the dependencies are shared or fresh depends
    // on how those providers are scoped.
    return newInstance(vimeoRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChannelViewModel_Factory create(
      Provider<VimeoRepository> vimeoRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChannelViewModel_Factory(vimeoRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Used directly when the caller already holds the dependencies; get() also goes through it, so
   * construction happens in one place.
   */
  public static ChannelViewModel newInstance(VimeoRepository vimeoRepository,
      SavedStateHandle savedStateHandle) {
    return new ChannelViewModel(vimeoRepository, savedStateHandle);
  }
}
