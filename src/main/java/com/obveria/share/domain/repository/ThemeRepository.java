package com.obveria.share.domain.repository;

import com.ralleno.shared.ui.theme.Theme;

/**
 * The theme mode the user chose (theme_store) and the text colour that goes with it.
 */
public interface ThemeRepository {

    Theme getThemeMode();

    void setThemeMode(Theme theme);

    String getThemeColor();
}
