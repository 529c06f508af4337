/*
 * Gson-mapped album record whose snake_case JSON names map onto camelCase properties; every
 * parameter has a default, so Kotlin also gives the class a no-argument constructor.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * Unlike AlbumPayload, id is non-null with an empty default, and the two timestamps are kept as
 * unparsed nullable strings.
 */
data class AlbumDto(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("is_system")
    val isSystem: Boolean = false,
    @SerializedName("cover_urls")
    val coverUrls: List<String> = emptyList(),
    @SerializedName("photo_ids")
    val photoIds: List<String> = emptyList(),
    @SerializedName("diary_ids")
    val diaryIds: List<String> = emptyList(),
    @SerializedName("sort_order")
    val sortOrder: Int = 0,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
)
