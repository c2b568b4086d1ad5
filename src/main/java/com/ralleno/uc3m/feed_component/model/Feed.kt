/*
 * Carousel advert entry with id, date, title, link, image, locale and type strings, plus splash
 * and carousel flags. Every field has a default.
 */
package com.ralleno.uc3m.feed_component.model

data class Feed(
    val id: Int = 0,
    val start: String? = null,
    val end: String? = null,
    val title: String? = null,
    val url: String? = null,
    val image: String? = null,
    val locale: String? = null,
    val type: String? = null,
    val isShowInSplash: Boolean = false,
    val isShowInCarousel: Boolean = false,
    val splashImg: String? = null
) : Advert()
