package com.ralleno.skeleton.di;

import dagger.Module;

/**
 * Adds RepositoryModule's bindings to a graph by including it; declares none itself.
 */
@Module(includes = RepositoryModule.class)
public final class HiltWrapper_RepositoryModule {
}
