/*
 * Creates SplashVM objects from five Provider sources. The constructor stores the providers for a
 * WifiReceiver, Authentication, UserDeviceRepository, SavedStateHandle and Context. Each get()
 * call draws one value from every provider and hands them, in constructor order, to newInstance,
 * which calls the SplashVM constructor. create() is the static way to build the factory from
 * providers, and newInstance lets callers that already hold all five dependencies skip the
 * providers.
 */
package com.ralleno.skeleton.presentation.splash;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.ralleno.coredata.data.storage.Authentication;
import com.ralleno.skeleton.domain.UserDeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashVM_Factory implements Factory<SplashVM> {
  private final Provider<WifiReceiver> wifiReceiverProvider;

  private final Provider<Authentication> authenticationProvider;

  private final Provider<UserDeviceRepository> userDeviceRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  public SplashVM_Factory(Provider<WifiReceiver> wifiReceiverProvider,
      Provider<Authentication> authenticationProvider,
      Provider<UserDeviceRepository> userDeviceRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    this.wifiReceiverProvider = wifiReceiverProvider;
    this.authenticationProvider = authenticationProvider;
    this.userDeviceRepositoryProvider = userDeviceRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashVM get() {
    // All five providers are called anew on each get(), so two view models share a receiver,
    // context or repository only when a provider itself hands out a shared instance.
    return newInstance(wifiReceiverProvider.get(), authenticationProvider.get(), userDeviceRepositoryProvider.get(), savedStateHandleProvider.get(), contextProvider.get());
  }

  public static SplashVM_Factory create(Provider<WifiReceiver> wifiReceiverProvider,
      Provider<Authentication> authenticationProvider,
      Provider<UserDeviceRepository> userDeviceRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new SplashVM_Factory(wifiReceiverProvider, authenticationProvider, userDeviceRepositoryProvider, savedStateHandleProvider, contextProvider);
  }

  /**
   * The parameter order must match the SplashVM constructor, because the values are forwarded
   * positionally without any checks.
   */
  public static SplashVM newInstance(WifiReceiver wifiReceiver, Authentication authentication,
      UserDeviceRepository userDeviceRepository, SavedStateHandle savedStateHandle, Context context) {
    return new SplashVM(wifiReceiver, authentication, userDeviceRepository, savedStateHandle, context);
  }
}
