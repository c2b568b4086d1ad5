/*
 * Holds the bold white "know more" label as a RowScope content lambda, so it can fill any slot
 * that takes row content.
 */
package com.ralleno.skeleton.presentation.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.ralleno.shared.ui.theme.white
import com.ralleno.skeleton.R

internal object ModuleViewSingletons {
    /**
     * The color is set directly, so it overrides any color from the body1 style.
     */
    val knowMoreLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.know_more),
            color = white,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )
    }
}
