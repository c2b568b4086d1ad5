/*
 * Request body that reports push feedback status for a report id.
 */
package com.ralleno.coredata.data.models

data class AgillicPushFeedbackRalleno(
    val reportId: Int,
    val feedbackStatus: String,
    val os: String = "android",
)
