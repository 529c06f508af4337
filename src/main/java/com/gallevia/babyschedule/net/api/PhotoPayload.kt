package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * Request-side counterpart of PhotoDto; id and babyId may be null.
 */
data class PhotoPayload(
    @SerializedName("id") val id: String? = null,
    @SerializedName("baby_id") val babyId: String? = null,
    @SerializedName("url") val url: String = "",
    @SerializedName("caption") val caption: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L
)
