/*
 * Contract for reading and saving the app's language code.
 */
package com.ralleno.shared.domain.repository

interface LanguageRepository {
    fun getLanguage(): String

    fun setLanguage(language: String)
}
