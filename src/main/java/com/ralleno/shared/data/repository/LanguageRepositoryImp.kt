/*
 * Stores the chosen language code in the language_store preferences file and, when none was saved,
 * falls back to a code derived from the device locale.
 */
package com.ralleno.shared.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.ralleno.shared.domain.repository.LanguageRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LanguageRepositoryImp @Inject constructor(
    @ApplicationContext private val context: Context
) : LanguageRepository {

    private val languageStore = context.getSharedPreferences(LANGUAGE_STORE_FILE, Context.MODE_PRIVATE)

    companion object {
        const val LANGUAGE_STORE_FILE = "language_store"
        const val LANGUAGE = "language"
    }

    /*Function get saved language, else language from System*/

    override fun getLanguage() = languageStore.getString(LANGUAGE, null) ?: getAppLanguage()

    /**
     * apply writes to disk asynchronously, but the in-memory preferences update at once, so a
     * following getLanguage already sees the new value.
     */
    override fun setLanguage(language: String) {
        languageStore.edit().putString(LANGUAGE, language).apply()
    }

}
