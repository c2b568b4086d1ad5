/*
 * Gson model for the showEndDate flag, which is false when the key is absent.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class ShowEndDateResponse(@SerializedName("showEndDate") var isShowEndDate: Boolean = false)
