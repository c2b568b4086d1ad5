/*
 * Holds SubmoduleVM's qualified class name, the lazy key of the KeyModule key-set entry.
 */
package com.ralleno.skeleton.presentation.dashboard.submodulecreen;

public final class SubmoduleVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static SubmoduleVM keepFieldType;
  public static String lazyClassKeyName =
      "com.ralleno.skeleton.presentation.dashboard.submodulecreen.SubmoduleVM";
}
