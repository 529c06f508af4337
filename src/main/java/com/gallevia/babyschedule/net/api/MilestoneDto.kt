/*
 * Gson maps a milestone's snake_case JSON keys to these fields. Every field has a default, so a
 * key missing from a reply keeps its empty, zero or false value.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class MilestoneDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("baby_id") val babyId: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("age_text") val ageText: String = "",
    @SerializedName("age_months") val ageMonths: Int = 0,
    @SerializedName("has_photo") val hasPhoto: Boolean = false
)
