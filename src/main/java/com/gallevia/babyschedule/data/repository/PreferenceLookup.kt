/*
 * Turns RecordRepository's counts for today into yes/no checks and exposes Mood.ORDER.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.Mood

/** 偏好便捷查询（节省调用方样板）。 */
object PreferenceLookup {
    fun moods(): List<Mood> = Mood.ORDER
    fun hasTodayFeed(): Boolean = RecordRepository.todayFeedCount() > 0
    fun hasTodaySleep(): Boolean = RecordRepository.todaySleepMinutes() > 0f
    fun hasAnyTodayRecord(): Boolean = RecordRepository.todayRecordCount() > 0
}
