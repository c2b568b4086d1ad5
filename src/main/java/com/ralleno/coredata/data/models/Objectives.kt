/*
 * Holds up to five optional objectives that Gson fills from JSON keys unlike the property names,
 * and exposes the present ones as an ordered list.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

data class Objectives(
        @SerializedName("strengthen")
        var strengthenObjective: Objective? = null,
        @SerializedName("define")
        var defineObjective: Objective? = null,
        @SerializedName("weight_loss")
        var weightLossObjective: Objective? = null,
        @SerializedName("performance")
        var performanceObjective: Objective? = null,
        @SerializedName("health")
        var healthObjective: Objective? = null
) {
    /**
     * Rebuilt on every access and skips nulls; define comes last though declared second, so
     * strengthen plus define gives [strengthen, define].
     */
    val list: List<Objective> get() {
        val objectives: List<Objective> = buildList {
            strengthenObjective?.let {
                add(it)
            }

            weightLossObjective?.let {
                add(it)
            }

            performanceObjective?.let {
                add(it)
            }

            healthObjective?.let {
                add(it)
            }

            defineObjective?.let {
                add(it)
            }
        }

        return objectives
    }
}
