/*
 * Composable that emits nothing, for a slot that needs a composable but no UI.
 */
package com.ralleno.skeleton.presentation.nps

import androidx.compose.runtime.Composable

@Composable
fun NpsNoop() {
}
