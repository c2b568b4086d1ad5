/*
 * Wraps Compose content in a ComposeView for a fragment; requireContext throws unless the fragment
 * is attached.
 */
package com.ralleno.skeleton.presentation.androidview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

fun Fragment.setContent(content: @Composable () -> Unit): ComposeView {
    return ComposeView(requireContext()).apply {
        setContent { content() }
    }
}
