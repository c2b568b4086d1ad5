/*
 * Declares the method through which Hilt injects dependencies into ConsentDialogFragment.
 */
package com.ralleno.skeleton.presentation.dashboard.consent;

public interface ConsentDialogFragment_GeneratedInjector {
  void injectConsentDialogFragment(ConsentDialogFragment consentDialogFragment);
}
