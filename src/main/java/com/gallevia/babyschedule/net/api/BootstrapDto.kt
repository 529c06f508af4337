/*
 * A single response bundles the server's clock value with every list of babies, records,
 * milestones, photos and albums.
 */
package com.gallevia.babyschedule.net.api

import com.google.gson.annotations.SerializedName

/**
 * The lists default to empty, so a missing key gives an empty list rather than null.
 */
data class BootstrapDto(
    @SerializedName("server_time") val serverTime: Long = 0L,
    @SerializedName("babies") val babies: List<BabyDto> = emptyList(),
    @SerializedName("records") val records: List<RecordDto> = emptyList(),
    @SerializedName("special_records") val specialRecords: List<SpecialRecordDto> = emptyList(),
    @SerializedName("milestones") val milestones: List<MilestoneDto> = emptyList(),
    @SerializedName("photos") val photos: List<PhotoDto> = emptyList(),
    @SerializedName("albums") val albums: List<AlbumDto> = emptyList()
)
