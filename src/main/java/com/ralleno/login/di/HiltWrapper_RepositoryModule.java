/*
 * Empty Dagger module whose only effect is to include RepositoryModule's bindings.
 */
package com.ralleno.login.di;

@dagger.Module(
    includes = RepositoryModule.class
)
public final class HiltWrapper_RepositoryModule {
}
