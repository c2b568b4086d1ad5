/*
 * Stateless singleton subtype of UserDevice; every reference is the same instance.
 */
package com.ralleno.coredata.data.models

object DeviceMatches : UserDevice()
