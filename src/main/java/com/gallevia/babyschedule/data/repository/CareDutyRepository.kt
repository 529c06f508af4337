/*
 * Stores care duty shifts per day as a single user-scoped JSON list in MMKV, and builds week and
 * label text for showing them. Every write goes through saveDay, which reloads the whole list,
 * drops the entry with the same key and appends the new day. toggleDone and updateRole read
 * through loadDay first, so a day that was never saved is written with default shifts on its first
 * change. Stored JSON that is missing or unreadable counts as no saved days.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.MMKVStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CareDutyRepository {

    private const val KEY_DAYS = "care_duty_days"

    /**
     * careRecordCount counts these types; vaccine records are counted by their category instead.
     */
    private val careTypes = setOf(
        RecordType.FEED, RecordType.SLEEP, RecordType.DIAPER,
        RecordType.TEMP, RecordType.MEDICINE, RecordType.STOOL,
    )

    /**
     * Gives one state per shift in enum order, each with the MOM role and not done.
     */
    fun defaultShifts(): List<CareDutyShiftState> =
        CareDutyShift.entries.map { CareDutyShiftState(it) }

    fun loadDay(dayKey: String): CareDutyDay =
        loadAll()
            .firstOrNull { it.dayKey == dayKey }
            ?.let { day ->
                CareDutyDay(
                    dayKey,
                    defaultShifts().map { default -> day.shifts.find { it.shift == default.shift } ?: default },
                )
            }
            ?: CareDutyDay(dayKey, defaultShifts())

    fun saveDay(day: CareDutyDay) {
        // Removing the old entry first keeps at most one day per key. The new day goes to the end,
        // so the list is ordered by save time, not by date.
        val list = loadAll().filter { it.dayKey != day.dayKey }.toMutableList()
        list.add(day)
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_DAYS, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(list),
        )
    }

    fun toggleDone(dayKey: String, shift: CareDutyShift) {
        val day = loadDay(dayKey)
        val shifts = day.shifts.map {
            if (it.shift == shift) it.copy(done = !it.done) else it
        }
        saveDay(day.copy(shifts = shifts))
    }

    fun updateRole(dayKey: String, shift: CareDutyShift, role: CareDutyRole) {
        val day = loadDay(dayKey)
        val shifts = day.shifts.map {
            if (it.shift == shift) it.copy(role = role) else it
        }
        saveDay(day.copy(shifts = shifts))
    }

    fun careRecordCount(dayKey: String): Int =
        RecordRepository.all().count { record: BabyRecord ->
            DateUtils.dayKey(record.timestamp) == dayKey &&
                (record.type in careTypes || record.category == RecordCategory.VACCINE)
        }

    /** 周一起始的7个日期键 */
    fun weekDayKeys(anchorMs: Long = System.currentTimeMillis()): List<String> {
        // With Monday as the first day of the week, setting DAY_OF_WEEK moves back to that week's
        // Monday. For example, an anchor on a Sunday gives the Monday six days before it.
        val cal = Calendar.getInstance(Locale.CHINA).apply {
            timeInMillis = anchorMs
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }
        return (0..6).map {
            // Each day clones the Monday calendar, so every offset from 0 to 6 starts from Monday.
            val c = (cal.clone() as Calendar).apply { add(Calendar.DATE, it) }
            DateUtils.dayKey(c.timeInMillis)
        }
    }

    fun weekRangeText(anchorMs: Long = System.currentTimeMillis()): String {
        val keys = weekDayKeys(anchorMs)
        if (keys.isEmpty()) return ""
        val fmt = SimpleDateFormat("M月d日", Locale.CHINA)
        val start = parseDayKey(keys.first())?.let(fmt::format).orEmpty()
        val end = parseDayKey(keys.last())?.let(fmt::format).orEmpty()
        // The range is shown as one date only when both ends format the same, which includes both
        // failing to parse.
        return if (start != end) "$start – $end" else start
    }

    fun dayChipLabel(dayKey: String): String {
        // A key that does not parse is shown unchanged.
        val date = parseDayKey(dayKey) ?: return dayKey
        val cal = Calendar.getInstance(Locale.CHINA).apply { time = date }
        val zh = when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "一"
            Calendar.TUESDAY -> "二"
            Calendar.WEDNESDAY -> "三"
            Calendar.THURSDAY -> "四"
            Calendar.FRIDAY -> "五"
            Calendar.SATURDAY -> "六"
            else -> "日"
        }
        // The weekday character and the day of month go on two lines; a Wednesday the 5th gives
        // 周三, a line break, then 5.
        return "周$zh\n${cal.get(Calendar.DAY_OF_MONTH)}"
    }

    private fun loadAll(): List<CareDutyDay> {
        val json = MMKVStore.getString(LocalJsonStore.fullKey(KEY_DAYS, LocalJsonStore.Scope.USER))
        if (json.isEmpty()) return emptyList()
        return try {
            LocalJsonStore.gson().fromJson<List<CareDutyDay>>(
                json,
                CareDutyDayListToken().type,
            ) ?: emptyList()
        } catch (_: Exception) {
            // Malformed JSON counts as an empty store, so the next saveDay overwrites it with just
            // that day.
            emptyList()
        }
    }

    private fun parseDayKey(dayKey: String): Date? =
        runCatching { SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(dayKey) }.getOrNull()
}
