package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * Request-side counterpart of RecordDto; babyId and mood may be null.
 */
data class RecordPayload(
    @SerializedName("id") val id: String? = null,
    @SerializedName("baby_id") val babyId: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("mood") val mood: String? = null,
    @SerializedName("tags") val tags: List<String> = emptyList(),
    @SerializedName("media_urls") val mediaUrls: List<String> = emptyList(),
    @SerializedName("location") val location: String = "",
    @SerializedName("metrics") val metrics: Map<String, Float> = emptyMap(),
    @SerializedName("favorite") val favorite: Boolean = false
)
