/*
 * Turns epoch-millisecond times into the Chinese date, time and age strings the app shows, and
 * computes day and month differences. It uses Calendar and SimpleDateFormat with Locale.CHINA in
 * the device's default time zone. Most public functions take an optional nowMs that defaults to
 * the current clock, so results can be computed against a fixed moment. Day counts truncate both
 * times to local midnight with clearTimeOfDay and divide the difference by MILLIS_PER_DAY, while
 * years and months are read from Calendar fields.
 */
package com.gallevia.babyschedule.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期 / 时间格式化与通用计算的纯 Kotlin 工具（仅使用 Calendar，兼容低版本）。
 */
object DateUtils {

    /** 十二生肖（相对于农历，此处按公历年份映射，用于个性化展示）。 */
    private val ZODIAC = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    /** 每天的毫秒数。 */
    internal const val MILLIS_PER_DAY = 24L * 60 * 60 * 1000

    /** 取生肖（按出生年份）。 */
    fun zodiac(birthYear: Int): String {
        // 1900 maps to index 0, so 2024 gives floorMod(124, 12) = 4, the fifth entry; floorMod
        // also keeps years before 1900 inside 0..11.
        val idx = Math.floorMod((birthYear - 1900), 12)
        return ZODIAC[idx]
    }

    /** 由生日算出年龄（岁，满月数）。 */
    fun ageInYearsMonths(birthTimeMs: Long, nowMs: Long = System.currentTimeMillis()): Pair<Int, Int> {
        val birth = calendarOf(birthTimeMs)
        val now = calendarOf(nowMs)
        // Counts calendar months, then drops one if the birth day of month has not been reached
        // yet: born May 20 2021 and now July 10 2024 gives 38, then 37, returned as (3, 1). A
        // birth in the future yields (0, 0).
        var months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 +
            (now.get(Calendar.MONTH) - birth.get(Calendar.MONTH))
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--
        if (months < 0) return 0 to 0
        return months / 12 to months % 12
    }

    /** 年龄文字：如 3岁2个月。 */
    fun ageText(birthTimeMs: Long, nowMs: Long = System.currentTimeMillis()): String {
        val (y, m) = ageInYearsMonths(birthTimeMs, nowMs)
        // Zero years shows only months and zero months only years, so (3, 1) gives "3岁1个月" and (0,
        // 0) gives "0个月".
        return when {
            y == 0 -> "${m}个月"
            m == 0 -> "${y}岁"
            else -> "${y}岁${m}个月"
        }
    }

    /** 出生天数（从出生那天算起，距现在的完整天数）。 */
    fun daysSinceBirth(birthTimeMs: Long, nowMs: Long = System.currentTimeMillis()): Int {
        val birthMidnight = calendarOf(birthTimeMs).apply { clearTimeOfDay() }.timeInMillis
        val nowMidnight = calendarOf(nowMs).apply { clearTimeOfDay() }.timeInMillis
        // Both ends sit at midnight, so a birth late in the evening already counts as one day at
        // the next midnight; a future birth is clamped to 0.
        return ((nowMidnight - birthMidnight) / MILLIS_PER_DAY).toInt().coerceAtLeast(0)
    }

    /** 距下一个生日的天数（按阳历生日计算）。 */
    fun daysToNextBirthday(birthTimeMs: Long, nowMs: Long = System.currentTimeMillis()): Int {
        val birth = calendarOf(birthTimeMs)
        val todayMidnight = midnightOf(nowMs)
        // 2 月 29 日出生：按 3 月 1 日计算。
        val bMonth = if (birth.get(Calendar.MONTH) == Calendar.FEBRUARY && birth.get(Calendar.DAY_OF_MONTH) == 29) 2 else birth.get(Calendar.MONTH)
        // The month is 0-based, so the value 2 used above for a Feb 29 birth means March.
        val bDay = if (birth.get(Calendar.MONTH) == Calendar.FEBRUARY && birth.get(Calendar.DAY_OF_MONTH) == 29) 1 else birth.get(Calendar.DAY_OF_MONTH)
        val year = calendarOf(nowMs).get(Calendar.YEAR)
        val thisYear = birthdayAt(year, bMonth, bDay)
        // A birthday falling today is not before midnight and gives 0, while one already past
        // moves to next year. For example, born Feb 29 and today Feb 28 2025 targets March 1 2025
        // and returns 1.
        val target = if (thisYear < todayMidnight) birthdayAt(year + 1, bMonth, bDay) else thisYear
        return ((target - todayMidnight) / MILLIS_PER_DAY).toInt().coerceAtLeast(0)
    }

    /** 指定年、月（0 起）、日零点的毫秒。 */
    private fun birthdayAt(year: Int, month: Int, day: Int): Long {
        val c = Calendar.getInstance(Locale.CHINA)
        // clear() zeros every field, milliseconds included, before the date is set.
        c.clear()
        c.set(year, month, day, 0, 0, 0)
        return c.timeInMillis
    }

    /** 生成「今天 / 昨天 / M月d日」分组标题。 */
    fun groupTitle(timeMs: Long, nowMs: Long = System.currentTimeMillis()): String {
        val base = format(timeMs, "M月d日")
        // Only 0 and 1 get a relative label. Future times give negative values and fall through to
        // the plain date, which gets a year prefix when its year differs from nowMs's.
        return when (daysBetweenMidnight(timeMs, nowMs)) {
            0 -> "今天 $base"
            1 -> "昨天 $base"
            else -> {
                val sameYear = calendarOf(timeMs).get(Calendar.YEAR) == calendarOf(nowMs).get(Calendar.YEAR)
                if (sameYear) base else "${calendarOf(timeMs).get(Calendar.YEAR)}年$base"
            }
        }
    }

    /** 两个时间相差的自然日（按零点计）。 */
    fun daysBetweenMidnight(timeMs: Long, nowMs: Long = System.currentTimeMillis()): Int {
        val a = midnightOf(timeMs)
        val b = midnightOf(nowMs)
        // Positive when timeMs is on an earlier day than nowMs.
        return ((b - a) / MILLIS_PER_DAY).toInt()
    }

    /** 是否同一天。 */
    fun isSameDay(timeMs: Long, otherMs: Long): Boolean = daysBetweenMidnight(timeMs, otherMs) == 0

    /** 日期键（用于分组 Map），形如 yyyyMMdd。 */
    fun dayKey(timeMs: Long): String = format(timeMs, "yyyyMMdd")

    /** 当月 1 日 0 点的毫秒。 */
    fun startOfMonth(timeMs: Long = System.currentTimeMillis()): Long {
        val c = calendarOf(timeMs)
        c.apply { set(Calendar.DAY_OF_MONTH, 1); clearTimeOfDay() }
        return c.timeInMillis
    }

    /** 给定年月（1-12）返回当月第一天零点。 */
    fun startOfYearMonth(year: Int, month1Based: Int): Long {
        // Without clear(), fields not set here keep the current clock's values; clearTimeOfDay
        // then zeros the time of day.
        val c = Calendar.getInstance(Locale.CHINA).apply {
            set(year, month1Based - 1, 1); clearTimeOfDay()
        }
        return c.timeInMillis
    }

    /** 给定年月返回当月有几天。 */
    fun daysInMonth(year: Int, month1Based: Int): Int {
        val c = Calendar.getInstance(Locale.CHINA).apply {
            clear()
            set(year, month1Based - 1, 1)
        }
        // getActualMaximum follows leap years, so (2024, 2) gives 29.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** 时间字符串 HH:mm。 */
    fun timeText(timeMs: Long): String = format(timeMs, "HH:mm")

    /** 日期时间字符串 M月d日 HH:mm。 */
    fun dateTimeText(timeMs: Long): String = format(timeMs, "M月d日 HH:mm")

    /** 日期字符串 M月d日（当年省略年份）。 */
    fun dateText(timeMs: Long, nowMs: Long = System.currentTimeMillis()): String {
        val base = format(timeMs, "M月d日")
        return if (calendarOf(timeMs).get(Calendar.YEAR) == calendarOf(nowMs).get(Calendar.YEAR)) base
        else "${calendarOf(timeMs).get(Calendar.YEAR)}年$base"
    }

    /**
     * A new SimpleDateFormat is made on every call, so no formatter instance is shared between
     * threads.
     */
    private fun format(timeMs: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMs))

    private fun calendarOf(timeMs: Long): Calendar = Calendar.getInstance(Locale.CHINA).apply {
        timeInMillis = timeMs
    }

    private fun midnightOf(timeMs: Long): Long = calendarOf(timeMs).apply { clearTimeOfDay() }.timeInMillis

    private fun Calendar.clearTimeOfDay() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
