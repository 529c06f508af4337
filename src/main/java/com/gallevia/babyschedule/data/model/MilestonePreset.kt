package com.gallevia.babyschedule.data.model

/** 单条里程碑预设 */
data class MilestonePreset(val id: String, val title: String, val ageMonths: Int)
