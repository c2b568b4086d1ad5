/*
 * Fills the profileStore and loginRepository fields of an App object that already exists:
 * injectMembers pulls one value from each provider and assigns it through the static inject
 * methods. Those methods write the fields directly, so the fields must be visible from this
 * package.
 */
package com.ralleno.skeleton;

import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.login.domain.LoginRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public App_MembersInjector(Provider<ProfileStore> profileStoreProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.profileStoreProvider = profileStoreProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<App> create(Provider<ProfileStore> profileStoreProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new App_MembersInjector(profileStoreProvider, loginRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The profile store is set before the login repository, and each provider is asked once per
    // injectMembers call.
    injectProfileStore(instance, profileStoreProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  /**
   * Static so a component can assign an already obtained value without building this injector.
   */
  public static void injectProfileStore(App instance, ProfileStore profileStore) {
    instance.profileStore = profileStore;
  }

  public static void injectLoginRepository(App instance, LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
