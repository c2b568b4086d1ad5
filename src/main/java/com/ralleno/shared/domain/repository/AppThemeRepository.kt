/*
 * Contract for reading the app color and for reading, writing and clearing the app name.
 */
package com.ralleno.shared.domain.repository

import androidx.compose.ui.graphics.Color

interface AppThemeRepository {
    fun getColorApp(): String

    fun getAppName(): String

    fun setAppName(value: String)

    fun getAppColor(): Color

    fun clean()
}
