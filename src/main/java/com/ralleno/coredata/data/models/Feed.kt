/*
 * Plain feed entry in which start, end and title are required, carousel display is on by default
 * and splash display is off.
 */
package com.ralleno.coredata.data.models

data class Feed(
    val start: String,
    val end: String,
    val title: String,
    val url: String?=null,
    val image: String?=null,
    val locale: String? = null,
    val type: String? = null,
    val showInSplash: Boolean = false,
    val showInCarousel: Boolean = true,
    val splashImg: String? = null
)
