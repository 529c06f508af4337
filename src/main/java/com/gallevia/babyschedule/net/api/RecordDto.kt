package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * type, category and mood carry enum names; an empty mood means none.
 */
data class RecordDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("baby_id") val babyId: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("mood") val mood: String = "",
    @SerializedName("tags") val tags: List<String> = emptyList(),
    @SerializedName("media_urls") val mediaUrls: List<String> = emptyList(),
    @SerializedName("location") val location: String = "",
    @SerializedName("metrics") val metrics: Map<String, Float> = emptyMap(),
    @SerializedName("favorite") val favorite: Boolean = false
)
