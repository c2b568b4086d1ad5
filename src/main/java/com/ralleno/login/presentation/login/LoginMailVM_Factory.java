/*
 * Creates LoginMailVM instances from a LoginRepository provider. get() resolves the repository and
 * hands it to newInstance, which calls the constructor. create builds a factory around a given
 * provider.
 */
package com.ralleno.login.presentation.login;

import com.ralleno.login.domain.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginMailVM_Factory implements Factory<LoginMailVM> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginMailVM_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginMailVM get() {
    // The repository is fetched anew, and a new view model is built, on each call.
    return newInstance(loginRepositoryProvider.get());
  }

  public static LoginMailVM_Factory create(Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginMailVM_Factory(loginRepositoryProvider);
  }

  public static LoginMailVM newInstance(LoginRepository loginRepository) {
    return new LoginMailVM(loginRepository);
  }
}
