package com.ralleno.login.presentation.registry;

/**
 * Holds the name of {@code RegistryVM}, the class used as lazy class key.
 */
public final class RegistryVM_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A static string of the original class's name that may be used in code outside of this package.
   */
  public static String lazyClassKeyName = "com.ralleno.login.presentation.registry.RegistryVM";

  /**
   * Never assigned; only its type refers to the original class.
   */
  @SuppressWarnings("unused")
  static RegistryVM keepFieldType;
}
