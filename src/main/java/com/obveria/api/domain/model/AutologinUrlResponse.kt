package com.obveria.api.domain.model

/**
 * The reply of GET api/v2.0/{locale}/exerp/url-autologin: the page to open already signed in.
 */
data class AutologinUrlResponse(
    val url: String? = null
)
