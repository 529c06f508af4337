/*
 * Gson-mapped special record. It has no baby id, and metrics maps metric names to float values;
 * missing keys keep their empty or zero defaults.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

data class SpecialRecordDto(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("title") val title: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("metrics") val metrics: Map<String, Float> = emptyMap()
)
