/*
 * Gson maps the server's snake_case JSON keys onto one baby's profile, from nickname, gender and
 * birth measurements to avatar, current flag and the two nullable timestamps.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * Each parameter has a default, so Kotlin also emits a no-arg constructor; a key missing from the
 * JSON then keeps its empty, zero or false value.
 */
data class BabyDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("nickname") val nickname: String = "",
    @SerializedName("gender") val gender: Int = 0,
    @SerializedName("birth_time_ms") val birthTimeMs: Long = 0L,
    @SerializedName("birth_height") val birthHeight: Float = 0f,
    @SerializedName("birth_weight") val birthWeight: Float = 0f,
    @SerializedName("avatar_url") val avatarUrl: String = "",
    @SerializedName("is_current") val isCurrent: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
