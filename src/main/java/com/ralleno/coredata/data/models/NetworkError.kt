/*
 * A single shared UserDevice instance; being an object, it compares by identity.
 */
package com.ralleno.coredata.data.models

object NetworkError : UserDevice()
