/*
 * Implements AppThemeRepository: the app name lives in the private app_theme preferences file,
 * while the color comes from a fixed hex string that getAppColor parses through fromHex.
 */
package com.ralleno.shared.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.graphics.Color
import com.ralleno.shared.domain.repository.AppThemeRepository
import com.ralleno.shared.ui.theme.blue
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppThemeRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AppThemeRepository {
    private val preferences = context.getSharedPreferences("app_theme", Context.MODE_PRIVATE)

    override fun getColorApp(): String = "FD5000"

    override fun getAppName(): String = preferences
        .getString(
            APP_NAME, APP_NAME_DEFAULT
        ) ?: APP_NAME_DEFAULT

    override fun setAppName(value: String) {
        preferences.edit().putString(APP_NAME, value).apply()
    }

    /**
     * Any parse failure from fromHex is caught, so callers always receive a Color and get blue
     * when parsing fails.
     */
    override fun getAppColor(): Color {
        return runCatching { fromHex(getColorApp()) }
            .getOrElse { blue }
    }

    /**
     * Clearing removes the stored name, so getAppName returns the default again.
     */
    override fun clean() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val APP_NAME = "appName"
        private const val APP_NAME_DEFAULT = "unificada"
    }
}
