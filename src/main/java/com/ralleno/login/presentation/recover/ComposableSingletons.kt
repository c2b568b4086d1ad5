/*
 * Stores composable lambdas in object fields, so each one is created once and shared by every
 * caller: a white back-arrow icon and an email hint text.
 */
package com.ralleno.login.presentation.recover

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralleno.login.R

object ComposableSingletonsRecoverFeedbackScreen {

    /**
     * The drawable comes from the shared module's R, and the content description is fixed text
     * rather than a string resource.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = com.ralleno.shared.R.drawable.baseline_arrow_back_24),
            contentDescription = "back",
            tint = Color.White
        )
    }
}

/**
 * The back chevron's lambda is the content of RecoverPassScreen's back IconButton.
 */
object ComposableSingletonsRecoverPassScreen {
    /**
     * The hint text is read from this login module's own string resources.
     */
    internal val emailHint: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.input_email_hit))
    }
}
