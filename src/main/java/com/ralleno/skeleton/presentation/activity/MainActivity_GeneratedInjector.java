/*
 * Declares the method through which Hilt injects dependencies into MainActivity.
 */
package com.ralleno.skeleton.presentation.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
