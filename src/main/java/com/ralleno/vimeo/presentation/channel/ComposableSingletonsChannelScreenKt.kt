/*
 * Holds three composable text lambdas as shared instances: the search field label and the
 * no-access title and message, each read from string resources. The two no-access texts take
 * colorText from the theme, while the search label keeps Text's default color. Each instance is
 * created once with the object and reused by every caller.
 */
package com.ralleno.vimeo.presentation.channel

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.ralleno.shared.ui.theme.colorText
import com.ralleno.vimeo.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsChannelScreenKt {
    internal val searchLabel = composableLambdaInstance(1_170_602_058, false, @Composable {
        Text(text = stringResource(id = R.string.search))
    })

    internal val noAccessTitle = composableLambdaInstance(2_117_388_180, false, @Composable {
        Text(text = stringResource(id = R.string.error_no_access_module_title), color = colorText)
    })

    internal val noAccessMessage = composableLambdaInstance(-892_516_587, false, @Composable {
        Text(text = stringResource(id = R.string.error_no_access_module), color = colorText)
    })
}
