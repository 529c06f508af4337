package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * Request-side counterpart of MilestoneDto; id and babyId may be null.
 */
data class MilestonePayload(
    @SerializedName("id") val id: String? = null,
    @SerializedName("baby_id") val babyId: String? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("age_text") val ageText: String = "",
    @SerializedName("age_months") val ageMonths: Int = 0,
    @SerializedName("has_photo") val hasPhoto: Boolean = false,
    @SerializedName("is_current_baby") val isCurrentBaby: Boolean = false
)
