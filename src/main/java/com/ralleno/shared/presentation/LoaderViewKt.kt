/*
 * Draws a circular loading spinner with a full colorApp ring behind a semitransparent moving arc.
 */
package com.ralleno.shared.presentation

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralleno.shared.ui.theme.colorApp
import com.ralleno.shared.ui.theme.semitransparent

@Composable
fun Loader(
    strokeWidth: Dp = 5.dp
) {
    CircularProgressIndicator(
        modifier = Modifier.drawBehind {
            // Subtracting half the stroke centers the ring on the indicator's stroke: a 48px-wide
            // view with a 10px stroke gives a radius of 19.
            drawCircle(
                colorApp,
                radius = this.size.width / 2 - strokeWidth.toPx() / 2,
                style = Stroke(width = strokeWidth.toPx())
            )
        },
        color = semitransparent,
        strokeWidth = strokeWidth
    )
}
