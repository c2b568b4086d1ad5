package com.ralleno.login.presentation.recover

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralleno.login.R
import com.ralleno.shared.ui.theme.black

/**
 * Each lambda is created once as an object property and reused on every composition.
 */
object `ComposableSingletons$RecoverFeedbackScreenKt` {

    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.ralleno.shared.R.drawable.baseline_arrow_back_24),
            contentDescription = "back",
            tint = Color.White
        )
    }
}

object `ComposableSingletons$RecoverPassScreenKt` {

    /**
     * Unlike the white back arrow, this chevron is drawn at 32dp in black.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.ralleno.shared.R.drawable.baseline_chevron_left_24),
            contentDescription = "Back",
            modifier = Modifier.size(32.dp),
            tint = black
        )
    }

    /**
     * The string is resolved during composition, so it follows the current configuration's locale.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.input_email_hit))
    }
}
