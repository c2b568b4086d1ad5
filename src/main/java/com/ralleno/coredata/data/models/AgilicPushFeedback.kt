/*
 * Groups a numeric report ID, a client app ID and a feedback status string.
 */
package com.ralleno.coredata.data.models

data class AgilicPushFeedback(
    val reportId: Int,
    val clientAppId: String,
    val feedbackStatus: String
)
