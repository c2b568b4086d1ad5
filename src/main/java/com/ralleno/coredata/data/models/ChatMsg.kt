/*
 * Represents one chat message read from JSON by Gson, with a default for every field and
 * Serializable support.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChatMsg(

        @SerializedName("id")
        val iD :Long = 0,

        @SerializedName("message")
        val title: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("trainerId")
        val trainer: Long = 0,

        @SerializedName("sentDate")
        val dataSent: String? = null,

        @SerializedName("openDate")
        val dataOpen: String? = null

): Serializable {
        /**
         * Named string values for the type field, one for received and one for sent messages.
         */
        companion object {

                const val TYPE_REC = "recieved"
                const val TYPE_SENT = "sent"

        }
}
