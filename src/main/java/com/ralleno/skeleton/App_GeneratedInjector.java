package com.ralleno.skeleton;

/**
 * WARNING!! This class is generated. Do not modify.
 */
public interface App_GeneratedInjector {
  /**
   * SingletonC implements this, so the root component injects App's fields.
   */
  void injectApp(App app);
}
