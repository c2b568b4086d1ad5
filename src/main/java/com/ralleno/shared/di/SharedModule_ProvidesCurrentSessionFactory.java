/*
 * Supplies the CurrentSession returned by SharedModule's providesCurrentSession and rejects a null
 * result; the factory needs no inputs, so create hands out one shared instance.
 */
package com.ralleno.shared.di;

import com.ralleno.shared.data.CurrentSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedModule_ProvidesCurrentSessionFactory implements Factory<CurrentSession> {
  @Override
  public CurrentSession get() {
    return providesCurrentSession();
  }

  public static SharedModule_ProvidesCurrentSessionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentSession providesCurrentSession() {
    // checkNotNullFromProvides throws when the module returns null, so a missing session fails
    // here.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.providesCurrentSession());
  }

  /**
   * The holder class loads on first use, so the single factory is built lazily and once.
   */
  private static final class InstanceHolder {
    static final SharedModule_ProvidesCurrentSessionFactory INSTANCE = new SharedModule_ProvidesCurrentSessionFactory();
  }
}
