/*
 * Keeps the app's language code in a private preferences file, falling back to a code derived from
 * the device locale when none has been saved.
 */
package com.obveria.share.domain.repository.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralleno.shared.domain.repository.LanguageRepository;

import java.util.Locale;

public class LanguageRepositoryImp implements LanguageRepository {

    private SharedPreferences languageStore;

    public LanguageRepositoryImp(Context context) {
        this.languageStore = context.getSharedPreferences("language_store", Context.MODE_PRIVATE);
    }

    @Override
    public String getLanguage() {
        return languageStore.getString("language", getAppLanguage());
    }

    @Override
    public void setLanguage(String language) {
        languageStore.edit().putString("language", language).apply();
    }

    /**
     * Maps the device default locale language to a supported code: "es" and "pt" pass through, and
     * any other value such as "fr" gives "en".
     */
    public static String getAppLanguage() {
        String lang = Locale.getDefault().getLanguage();

        if (lang.equalsIgnoreCase("es")) {
            return "es";
        } else if(lang.equalsIgnoreCase("pt")) {
            return "pt";
        } else {
            return "en";
        }
    }
}
