/*
 * Holds totals for one labelled time span given by millisecond start and end; every total defaults
 * to zero.
 */
package com.gallevia.babyschedule.data.model

data class PeriodSummary(
    val periodLabel: String,
    val periodStartMs: Long,
    val periodEndMs: Long,
    val recordCount: Int = 0,
    val feedCount: Int = 0,
    val feedTotalMl: Float = 0f,
    val sleepMinutes: Float = 0f,
    val newMilestones: Int = 0,
    val latestHeight: Float = 0f,
    val latestWeight: Float = 0f
)
