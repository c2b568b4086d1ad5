/*
 * Sealed common supertype for the items setFeeds accepts, such as Feed and Welcome.
 */
package com.ralleno.uc3m.feed_component.model

sealed class Advert
