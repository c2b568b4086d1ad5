/*
 * Creates RegistryVM instances from a LoginRepository provider. get() resolves the repository and
 * passes it to newInstance, which calls the constructor. create wraps a given provider in a new
 * factory.
 */
package com.ralleno.login.presentation.registry;

import com.ralleno.login.domain.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegistryVM_Factory implements Factory<RegistryVM> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public RegistryVM_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public RegistryVM get() {
    // The repository is fetched again, and a new view model is built, on each call.
    return newInstance(loginRepositoryProvider.get());
  }

  public static RegistryVM_Factory create(Provider<LoginRepository> loginRepositoryProvider) {
    return new RegistryVM_Factory(loginRepositoryProvider);
  }

  public static RegistryVM newInstance(LoginRepository loginRepository) {
    return new RegistryVM(loginRepository);
  }
}
