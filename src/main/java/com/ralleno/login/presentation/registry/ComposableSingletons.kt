/*
 * Holds fixed composable lambdas for the email registry screen: a white back arrow, an email
 * placeholder text, a mail icon and a request-password label. Because they are fields of an
 * object, callers get the same lambda instance every time.
 */
package com.ralleno.login.presentation.registry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralleno.login.R
import com.ralleno.shared.ui.theme.white

internal object ComposableSingletons {
  val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = com.ralleno.shared.R.drawable.baseline_arrow_back_24),
        contentDescription = "back",
        tint = Color.White,
    )
  }

  val emailHint: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.input_email_hit))
  }

  val mailIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_mail),
        contentDescription = "email",
    )
  }

  /**
   * The RowScope receiver lets this fit a content slot that runs in a Row, such as a Material
   * button's content. The text is the string resource converted to upper case.
   */
  val requestPasswordLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.request_password).uppercase(),
        color = white,
    )
  }
}
