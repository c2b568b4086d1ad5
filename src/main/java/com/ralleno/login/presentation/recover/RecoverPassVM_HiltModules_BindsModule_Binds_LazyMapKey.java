package com.ralleno.login.presentation.recover;

/**
 * Holds the name of {@code RecoverPassVM}, the class used as lazy class key.
 */
public final class RecoverPassVM_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A static string of the original class's name that may be used in code outside of this package.
   */
  public static String lazyClassKeyName = "com.ralleno.login.presentation.recover.RecoverPassVM";

  /**
   * Never assigned; only its type refers to the original class.
   */
  @SuppressWarnings("unused")
  static RecoverPassVM keepFieldType;
}
