/*
 * Holds only an os string, which defaults to "android" when not passed.
 */
package com.obveria.api.domain.model

data class AgillicConsent(
        val os: String = "android"
)
