/*
 * Builds the app's standard full-width buttons on top of Material Compose, each inset 16dp at the
 * sides, with a bold label padded 8dp vertically. The filled RallenoButton pair fills the
 * background with the given color, or colorButton when it is null, and always draws a white label.
 * The RallenoTextButton pair has no fill and uses color for the label instead, defaulting to
 * colorApp. The resource-id filled overload resolves the id and delegates to the String one, while
 * the two text-button overloads each repeat the same layout.
 */
package com.ralleno.shared.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralleno.shared.ui.theme.colorApp
import com.ralleno.shared.ui.theme.colorButton
import com.ralleno.shared.ui.theme.white

/**
 * Resolves textId with stringResource during composition and passes no enabled argument, so this
 * overload is always enabled.
 */
@Composable
fun RallenoButton(
    onClick: () -> Unit,
    textId: Int,
    color: Color?
) {
    RallenoButton(
        onClick = onClick,
        text = stringResource(textId),
        color = color
    )
}

@Composable
fun RallenoButton(
    onClick: () -> Unit,
    text: String,
    color: Color?,
    enabled: Boolean = true
) {
    // Only the background color is overridden, so the disabled look comes from ButtonDefaults when
    // enabled is false.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        enabled = enabled,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = color ?: colorButton)
    ) {
        // The label stays white whatever color is passed, so a light background leaves it hard to
        // read.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 8.dp),
            color = white,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Builds the same layout as the String overload below rather than delegating to it, so the two
 * stay alike only if they are edited together.
 */
@Composable
fun RallenoTextButton(
    onClick: () -> Unit,
    textId: Int,
    color: Color = colorApp
) {
    // Unlike RallenoButton, color tints the label text rather than a background.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(textId),
            modifier = Modifier.padding(vertical = 8.dp),
            color = color,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun RallenoTextButton(
    onClick: () -> Unit,
    text: String,
    color: Color = colorApp
) {
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // Same label styling as the resource-id overload above.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 8.dp),
            color = color,
            fontWeight = FontWeight.Bold
        )
    }
}
