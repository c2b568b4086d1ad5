package com.ralleno.login.presentation.login

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ralleno.shared.ui.theme.black

/**
 * The back chevron of the mail login screen, drawn inside its top IconButton.
 */
@Composable
fun BackIcon() {
    Icon(painter = painterResource(com.ralleno.shared.R.drawable.baseline_chevron_left_24),
        contentDescription = "Back",
        modifier = Modifier.size(32.dp), tint = black)
}
