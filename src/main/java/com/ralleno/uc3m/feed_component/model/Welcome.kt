/*
 * Advert variant holding mutable member details: title, PIN, image, QR, premium flag and member
 * type.
 */
package com.ralleno.uc3m.feed_component.model

data class Welcome(
    var title: String? = null, var pin: String? = null,
    var image: String? = null, var qr: String? = null,
    var isPremium: Boolean = false, var memberType: String? = null
) : Advert()
