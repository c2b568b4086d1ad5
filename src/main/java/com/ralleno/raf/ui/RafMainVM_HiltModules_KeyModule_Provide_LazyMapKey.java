/*
 * lazyClassKeyName names RafMainVM, matching KeyModule.provide's class key.
 */
package com.ralleno.raf.ui;

public final class RafMainVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static RafMainVM keepFieldType;

  public static String lazyClassKeyName = "com.ralleno.raf.ui.RafMainVM";
}
