/*
 * Close glyph for the NPS screen, sized 32dp and tinted with the app text colour.
 */
package com.ralleno.skeleton.presentation.nps

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralleno.skeleton.R

@Composable
fun NpsCloseIcon() {
    // Has no click handling of its own, so the caller must make it clickable; the accessibility
    // label reads "Back".
    Icon(
        painter = painterResource(R.drawable.ic_close_24dp),
        contentDescription = "Back",
        modifier = Modifier
            .size(32.dp),
        tint = colorResource(R.color.colorText)
    )
}
