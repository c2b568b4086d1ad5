/*
 * Holds the fully qualified class name used as the key module's lazy map key.
 */
package com.ralleno.vimeo.presentation.channel;

public final class ChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.ralleno.vimeo.presentation.channel.ChannelViewModel";

  static ChannelViewModel keepFieldType;
}
