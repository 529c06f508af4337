package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * Request-side counterpart of SpecialRecordDto; id may be null.
 */
data class SpecialRecordPayload(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("metrics") val metrics: Map<String, Float> = emptyMap()
)
