/*
 * Immutable state for a screen: grouped app modules, adverts, splash feeds, optional QR and
 * activities modules, booked homes and an optional error message.
 */
package com.ralleno.skeleton.presentation.dashboard.home

import com.ralleno.coredata.data.models.AppModule
import com.ralleno.coredata.data.models.BookedHome
import com.ralleno.uc3m.feed_component.model.Advert
import com.ralleno.uc3m.feed_component.model.Feed

/**
 * Every property has a default, so ViewState() gives an empty state with no error.
 */
data class ViewState(
    val screenItems: List<List<AppModule>> = emptyList(),
    val feeds: List<Advert> = emptyList(),
    val splashFeeds: List<Feed> = emptyList(),
    val qrModule: AppModule? = null,
    val activities: AppModule? = null,
    val bookedHomes: List<BookedHome> = emptyList(),
    val error: String? = null,
)
