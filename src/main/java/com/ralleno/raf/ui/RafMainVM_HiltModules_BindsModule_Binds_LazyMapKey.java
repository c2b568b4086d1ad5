/*
 * lazyClassKeyName is RafMainVM's fully qualified name, matching BindsModule.binds's map key.
 */
package com.ralleno.raf.ui;

public final class RafMainVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static RafMainVM keepFieldType;

  public static String lazyClassKeyName = "com.ralleno.raf.ui.RafMainVM";
}
