/*
 * Stores the chosen theme as Gson JSON in a private preferences file and turns it into a hex color
 * string for callers.
 */
package com.obveria.share.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obveria.share.R;
import com.ralleno.shared.ui.theme.Theme;
import com.obveria.share.domain.repository.ThemeRepository;

public class ThemeRepositoryImp implements ThemeRepository {

    private SharedPreferences themeStore;
    private final Context context;

    public ThemeRepositoryImp(Context context) {
        this.context = context;
        this.themeStore = context.getSharedPreferences("theme_store", Context.MODE_PRIVATE);
    }

    @Override
    public Theme getThemeMode() {
        // With nothing saved, the literal "SYSTEM" goes through the same Gson parse as a stored
        // value.
        String theme =  themeStore.getString("theme_mode", "SYSTEM");
        return new Gson().fromJson(theme, Theme.class);
    }

    @Override
    public void setThemeMode(Theme theme) {
        String json = new Gson().toJson(theme, Theme.class);
        themeStore.edit().putString("theme_mode", json).apply();
    }

    @Override
    public String getThemeColor() {
        int color = ContextCompat.getColor(context, R.color.white);
        if(getThemeMode() == Theme.LIGHT) {
            color = ContextCompat.getColor(context, R.color.black);
        }
        // The color int is ARGB, so an opaque value like 0xFF112233 becomes "#ff112233"; it is
        // R.color.white unless the stored mode is LIGHT, in which case it is R.color.black.
        return "#" + Integer.toHexString(color);
    }
}
