/*
 * Gson-mapped photo entry from the server. Keys missing from a reply leave the empty-string or
 * zero defaults in place.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class PhotoDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("baby_id") val babyId: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("caption") val caption: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L
)
