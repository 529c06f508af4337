/*
 * Album body for sending to the server, using the same JSON names as AlbumDto but without the
 * timestamps.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * id defaults to null, and with Gson's default settings a null id is left out of the JSON.
 */
data class AlbumPayload(
    @SerializedName("id")
    val id: String? = null,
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
    val sortOrder: Int = 0
)
