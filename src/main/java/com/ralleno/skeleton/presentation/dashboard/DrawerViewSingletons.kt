/*
 * Holds the drawer's version line as a lazy-list item lambda, so callers can place it in a list.
 */
package com.ralleno.skeleton.presentation.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralleno.shared.ui.theme.colorSubText
import com.ralleno.skeleton.R

internal object DrawerViewSingletons {
    /**
     * The text joins the localized version label with a version number written here in code, not
     * read from the build.
     */
    val versionItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.version) + " 2.0.9",
            color = colorSubText,
            fontSize = 14.sp,
            modifier = Modifier.padding(16.dp)
        )
    }
}
