/*
 * Compile-time constants holding the CometChat app ID, region and keys.
 */
package com.ralleno.skeleton

object CometChatConfig {
    const val APP_ID = "YOUR_COMETCHAT_APP_ID"
    const val REGION = "eu"
    const val AUTH_KEY = "YOUR_COMETCHAT_AUTH_KEY"
    const val API_KEY = "YOUR_COMETCHAT_API_KEY"
}
