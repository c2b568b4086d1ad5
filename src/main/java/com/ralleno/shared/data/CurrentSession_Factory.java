/*
 * Supplies CurrentSession to Dagger through one shared factory whose get calls the no-argument
 * constructor.
 */
package com.ralleno.shared.data;

import dagger.internal.Factory;

public final class CurrentSession_Factory implements Factory<CurrentSession> {
  @Override
  public CurrentSession get() {
    // Each call returns a new CurrentSession; any sharing must come from the scope that uses this
    // factory.
    return newInstance();
  }

  public static CurrentSession_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentSession newInstance() {
    return new CurrentSession();
  }

  private static final class InstanceHolder {
    static final CurrentSession_Factory INSTANCE = new CurrentSession_Factory();
  }
}
