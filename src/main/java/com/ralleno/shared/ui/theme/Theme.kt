/*
 * Wraps content in a MaterialTheme whose primary color comes from getAppColor on the current
 * Context, then colors the hosting activity's status bar to match. The composable picks the dark
 * or light palette, replaces its primary with that app color, and passes it along with Typography
 * and Shapes. The Context.activity extension finds the window to style.
 */
package com.ralleno.shared.ui.theme

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.ralleno.shared.data.repository.getAppColor

/**
 * Each constant carries an Int code, and equalsTheme compares a stored code against it; for
 * example, DARK.equalsTheme(1) is true.
 */
enum class Theme(val theme: Int) {
    LIGHT(0), DARK(1), SYSTEM(2);

    fun equalsTheme(theme: Int): Boolean {
        return this.theme == theme
    }
}

/**
 * Both palettes share secondary and surface, and primary is overwritten at runtime by the
 * composable below.
 */
private val DarkColorPalette = darkColors(
    primary = white,
    primaryVariant = white,
    secondary = colorApp,
    background = black,
    onBackground = white,
    surface = semitransparent
)

private val LightColorPalette = lightColors(
    primary = black,
    primaryVariant = blackDark,
    secondary = colorApp,
    background = white,
    onBackground = black,
    surface = semitransparent
)

@Composable
fun UC3MSkeletonTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val colors = if (darkTheme) {
        DarkColorPalette.copy(primary = context.getAppColor())
    } else {
        LightColorPalette.copy(primary = context.getAppColor())
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content,
    )

    // Runs on every recomposition; when no AppCompatActivity wraps the context, the status bar is
    // left untouched.
    context.activity?.let { activity ->
        activity.window.also { window ->
            window.statusBarColor = colors.background.toArgb()
            WindowCompat.getInsetsController(window, window.decorView).apply {
                // Dark Status Bar icons when status bar is white (with true)
                isAppearanceLightStatusBars = !darkTheme
            }
        }
    }
}

/** Walks the ContextWrapper chain looking for the hosting AppCompatActivity. */
val Context.activity: AppCompatActivity?
    get() {
        var currentContext = this
        // The walk ends at the first base context that is not a ContextWrapper, which yields null.
        while (currentContext is ContextWrapper) {
            if (currentContext is AppCompatActivity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }
