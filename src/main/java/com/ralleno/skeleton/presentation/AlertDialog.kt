package com.ralleno.skeleton.presentation

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.ralleno.shared.ui.theme.colorText
import com.ralleno.skeleton.R

/**
 * A title, a message, "accept" and an optional negative button. When canDismiss is false, back and
 * taps outside do nothing; otherwise they count as the negative choice.
 */
@Composable
fun AlertDialog(
    message: String,
    title: String? = null,
    canDismiss: Boolean = true,
    negativeText: String? = null,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit = {},
) {
    androidx.compose.material.AlertDialog(
        onDismissRequest = { if (canDismiss) onNegativeClick() },
        title = title?.let { { Text(text = it, color = colorText) } },
        text = { Text(text = message, color = colorText) },
        confirmButton = {
            TextButton(onClick = onPositiveClick) { Text(text = stringResource(id = R.string.accept)) }
        },
        dismissButton = negativeText?.let {
            { TextButton(onClick = onNegativeClick) { Text(text = it) } }
        },
        properties = DialogProperties(dismissOnBackPress = canDismiss, dismissOnClickOutside = canDismiss),
    )
}
