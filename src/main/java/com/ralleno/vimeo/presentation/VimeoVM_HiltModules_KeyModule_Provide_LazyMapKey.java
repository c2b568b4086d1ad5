/*
 * Stores the fully qualified VimeoVM class name as the string key for the KeyModule map entry.
 */
package com.ralleno.vimeo.presentation;

public final class VimeoVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralleno.vimeo.presentation.VimeoVM";

  static VimeoVM keepFieldType;
}
