/*
 * Stateless UserDevice singleton; callers can compare it by identity, as only one instance exists.
 */
package com.ralleno.coredata.data.models

object DeviceSuccess : UserDevice()
