package com.gallevia.babyschedule.data.model

/** 里程碑记录 */
data class Milestone(
    val id: String,
    val title: String,
    val timestamp: Long,
    val ageText: String = "",
    val ageMonths: Int = 0,
    val babyId: String = "",
    val hasPhoto: Boolean = false
)
