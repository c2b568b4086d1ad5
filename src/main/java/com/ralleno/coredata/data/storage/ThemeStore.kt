/*
 * Keeps the selected Theme in a private preferences file as a Gson-encoded string under
 * "theme_mode" and turns the current mode into a hex color string; getThemeColor reads its mode
 * through getThemeMode, so both follow the same stored entry.
 */
package com.ralleno.coredata.data.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.ralleno.shared.R
import com.ralleno.shared.ui.theme.Theme
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ThemeStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private var themeStore: SharedPreferences = context.getSharedPreferences(
        "theme_store",
        Context.MODE_PRIVATE
    )

    fun getThemeMode(): Theme {
        val theme = themeStore.getString("theme_mode", Theme.LIGHT.name)
        return Gson().fromJson(theme, Theme::class.java)
    }

    fun setThemeMode(theme: Theme) {
        val themeStr = Gson().toJson(theme, Theme::class.java)
        themeStore.edit().putString("theme_mode", themeStr).apply()
    }

    fun getThemeColor(): String {

        // Integer.toHexString keeps the alpha byte, so an opaque black 0xFF000000 becomes
        // "#ff000000" and not a six-digit color.
        return if (getThemeMode() == Theme.LIGHT)
            "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.black))
        else
            "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.white))
    }

    fun clean() {
        // commit writes synchronously, so the stored mode is gone when this returns.
        themeStore.edit().clear().commit()
    }
}
