/*
 * Dagger factory that builds a MainActivityVM from eight dependencies: a Context plus seven
 * repositories and stores. The constructor only stores the providers, and each call to get() asks
 * every provider again and passes the results to newInstance. newInstance is the one place that
 * calls the MainActivityVM constructor, so every get() returns a new view model. create() is a
 * static way to build the factory from the same providers.
 */
package com.ralleno.skeleton.presentation.activity;

import android.content.Context;

import com.ralleno.coredata.data.storage.Authentication;
import com.ralleno.coredata.data.storage.CoachStore;
import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.coredata.data.storage.PropertiesStore;
import com.ralleno.login.domain.LoginRepository;
import com.ralleno.skeleton.domain.AppModuleRepository;
import com.ralleno.skeleton.domain.AppUpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityVM_Factory implements Factory<MainActivityVM> {
  private final Provider<Context> contextProvider;

  private final Provider<AppModuleRepository> appModuleRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider;

  private final Provider<Authentication> authenticationRepositoryProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<PropertiesStore> propertiesStoreProvider;

  private final Provider<CoachStore> coachStoreProvider;

  // Providers are kept unresolved, so building the factory does not create any dependency; that
  // happens only in get().
  public MainActivityVM_Factory(Provider<Context> contextProvider,
      Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider,
      Provider<Authentication> authenticationRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<PropertiesStore> propertiesStoreProvider,
      Provider<CoachStore> coachStoreProvider) {
    this.contextProvider = contextProvider;
    this.appModuleRepositoryProvider = appModuleRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.appModuleUpdateRepositoryProvider = appModuleUpdateRepositoryProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.propertiesStoreProvider = propertiesStoreProvider;
    this.coachStoreProvider = coachStoreProvider;
  }

  @Override
  public MainActivityVM get() {
    // Calls each provider once, left to right, in the order of MainActivityVM's constructor
    // parameters. Adding or reordering a parameter means changing the fields, the constructor,
    // create, newInstance and this call together.
    return newInstance(contextProvider.get(), appModuleRepositoryProvider.get(), loginRepositoryProvider.get(), appModuleUpdateRepositoryProvider.get(), authenticationRepositoryProvider.get(), profileStoreProvider.get(), propertiesStoreProvider.get(), coachStoreProvider.get());
  }

  // Returns a new factory on every call, unlike the key-module factory, which reuses one instance.
  public static MainActivityVM_Factory create(Provider<Context> contextProvider,
      Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider,
      Provider<Authentication> authenticationRepositoryProvider,
      Provider<ProfileStore> profileStoreProvider,
      Provider<PropertiesStore> propertiesStoreProvider,
      Provider<CoachStore> coachStoreProvider) {
    return new MainActivityVM_Factory(contextProvider, appModuleRepositoryProvider, loginRepositoryProvider, appModuleUpdateRepositoryProvider, authenticationRepositoryProvider, profileStoreProvider, propertiesStoreProvider, coachStoreProvider);
  }

  // Skips the providers, for callers that already hold every dependency, and constructs a new
  // MainActivityVM each time.
  public static MainActivityVM newInstance(Context context,
      AppModuleRepository appModuleRepository, LoginRepository loginRepository,
      AppUpdateRepository appModuleUpdateRepository, Authentication authenticationRepository,
      ProfileStore profileStore, PropertiesStore propertiesStore, CoachStore coachStore) {
    return new MainActivityVM(context, appModuleRepository, loginRepository, appModuleUpdateRepository, authenticationRepository, profileStore, propertiesStore, coachStore);
  }
}
