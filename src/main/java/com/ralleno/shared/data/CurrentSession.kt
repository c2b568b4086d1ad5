/*
 * Keeps a single unpersisted showedBanner flag, false until something sets it.
 */
package com.ralleno.shared.data

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentSession @Inject constructor() {
    var showedBanner: Boolean = false
}
