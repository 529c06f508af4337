/*
 * Holds the baby fields sent to the server; unlike the returned profile it has no timestamps, and
 * the id and avatar may be null.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * A null id lets one type describe a baby the server has not yet assigned an id to.
 */
data class BabyPayload(
    @SerializedName("id") val id: String? = null,
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("gender") val gender: Int = 0,
    @SerializedName("birth_time_ms") val birthTimeMs: Long = 0L,
    @SerializedName("birth_height") val birthHeight: Float = 0f,
    @SerializedName("birth_weight") val birthWeight: Float = 0f,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("is_current") val isCurrent: Boolean = false
)
