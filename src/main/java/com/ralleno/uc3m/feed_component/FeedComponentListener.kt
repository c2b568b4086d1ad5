/*
 * Callback that FeedComponent invokes when the adapter's welcome callback fires.
 */
package com.ralleno.uc3m.feed_component

interface FeedComponentListener {
  fun onQRClick()
}
