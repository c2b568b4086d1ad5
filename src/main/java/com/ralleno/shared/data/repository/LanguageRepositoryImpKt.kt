/*
 * Maps the default locale's language to a supported code, with English for anything else.
 */
package com.ralleno.shared.data.repository

import java.util.Locale

fun getAppLanguage(): String {
    val defLanguage = Locale.getDefault().language
    return when {
        defLanguage.equals("es", true) -> "es"
        defLanguage.equals("pt", true) -> "pt"
        else -> "en"
    }
}

/**
 * For example, a device set to Portuguese yields pt_PT, and one set to French yields en_EN.
 */
fun getAppLanguageNutrition(): String {
    val defLanguage = Locale.getDefault().language
    return when {
        defLanguage.equals("es", true) -> "es_ES"
        defLanguage.equals("pt", true) -> "pt_PT"
        else -> "en_EN"
    }
}
