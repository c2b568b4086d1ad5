/*
 * Declares one method that injects dependencies into a given NpsDialog.
 */
package com.ralleno.skeleton.presentation.nps;

public interface NpsDialog_GeneratedInjector {
  void injectNpsDialog(NpsDialog npsDialog);
}
