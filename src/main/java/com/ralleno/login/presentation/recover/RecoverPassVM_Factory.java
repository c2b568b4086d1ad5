/*
 * Creates RecoverPassVM instances from a LoginRepository provider. get() resolves the repository
 * and passes it to newInstance, which calls the constructor. create wraps a given provider in a
 * new factory.
 */
package com.ralleno.login.presentation.recover;

import com.ralleno.login.domain.LoginRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecoverPassVM_Factory implements Factory<RecoverPassVM> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public RecoverPassVM_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public RecoverPassVM get() {
    // The repository is fetched again, and a new view model is built, on every call.
    return newInstance(loginRepositoryProvider.get());
  }

  public static RecoverPassVM_Factory create(Provider<LoginRepository> loginRepositoryProvider) {
    return new RecoverPassVM_Factory(loginRepositoryProvider);
  }

  public static RecoverPassVM newInstance(LoginRepository loginRepository) {
    return new RecoverPassVM(loginRepository);
  }
}
