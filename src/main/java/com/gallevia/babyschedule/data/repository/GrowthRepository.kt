/*
 * Builds the growth screen's data: calendar ranges for the current week, month or year, totals
 * over those ranges, and chart series. periodRange fixes a [start, end) window, periodSummary
 * reads that window's records from RecordRepository and adds MilestoneRepository milestones, and
 * charts scans every record once per day bucket. All dates go through Calendar in the device's
 * default time zone, so day and month edges follow local midnight. Height and weight come from the
 * current baby only, while feed, sleep and temperature totals count every baby's records.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.GrowthCharts
import com.gallevia.babyschedule.data.model.PeriodSummary
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.util.DateUtils
import java.util.Calendar
import java.util.Locale

/** 成长数据聚合：周期汇总 + 图表数据。 */
object GrowthRepository {

    /** 周 / 月 / 年 的时间范围描述 */
    enum class Period(val labelRes: Int) { WEEK(R.string.growth_period_week), MONTH(R.string.growth_period_month), YEAR(R.string.growth_period_year) }

    /**
     * Returns local midnight at the start of the period and the first instant of the next one.
     * Adding 7 days, 1 month or 1 year through Calendar keeps the end on a midnight even across
     * daylight-saving shifts.
     */
    fun periodRange(period: Period, nowMs: Long = System.currentTimeMillis()): Pair<Long, Long> {
        val cal = Calendar.getInstance(Locale.CHINA)
        cal.timeInMillis = nowMs
        return when (period) {
            Period.WEEK -> {
                val day = cal.get(Calendar.DAY_OF_WEEK)
                // Weeks start on Monday: Sunday steps back 6 days, and any other day steps back by
                // its distance from MONDAY. For example, Wednesday (value 4) moves back by 2.
                cal.add(Calendar.DAY_OF_MONTH, if (day == Calendar.SUNDAY) -6 else (Calendar.MONDAY - day))
                val start = startOfDay(cal.timeInMillis)
                val end = Calendar.getInstance(Locale.CHINA).apply {
                    timeInMillis = start; add(Calendar.DAY_OF_MONTH, 7)
                }.timeInMillis
                start to end
            }
            Period.MONTH -> {
                cal.set(Calendar.DAY_OF_MONTH, 1)
                val start = startOfDay(cal.timeInMillis)
                val end = Calendar.getInstance(Locale.CHINA).apply {
                    timeInMillis = start; add(Calendar.MONTH, 1)
                }.timeInMillis
                start to end
            }
            Period.YEAR -> {
                cal.set(Calendar.DAY_OF_MONTH, 1)
                // Day 1 is set before the month, so the result is 1 January of the same year.
                cal.set(Calendar.MONTH, 0)
                val start = startOfDay(cal.timeInMillis)
                val end = Calendar.getInstance(Locale.CHINA).apply {
                    timeInMillis = start; add(Calendar.YEAR, 1)
                }.timeInMillis
                start to end
            }
        }
    }

    /** 周 / 月 / 年 汇总 */
    fun periodSummary(period: Period, nowMs: Long = System.currentTimeMillis()): PeriodSummary {
        // Feed and sleep totals below cover all babies, because only the growth records are
        // filtered by babyId.
        val (start, end) = periodRange(period, nowMs)
        val records = RecordRepository.inRange(start, end)
        val feeds = records.filter { it.type == RecordType.FEED }
        val sleeps = records.filter { it.type == RecordType.SLEEP }
        val babyId = BabyRepository.currentId()
        val growths = records.filter { it.type == RecordType.GROWTH && it.babyId == babyId }
        // sortedBy is stable, so among equal timestamps the last one in the list wins. With no
        // growth record of the current baby in the period, height and weight come out as 0.
        val latestGrowth = growths.sortedBy { it.timestamp }.lastOrNull()
        return PeriodSummary(
            periodLabel = "",
            periodStartMs = start,
            periodEndMs = end,
            recordCount = records.size,
            feedCount = feeds.size,
            feedTotalMl = feeds.sumOf { (it.metric(BabyRecord.M_AMOUNT) ?: 0f).toDouble() }.toFloat(),
            sleepMinutes = sleeps.sumOf { (it.metric(BabyRecord.M_DURATION) ?: 0f).toDouble() }.toFloat(),
            newMilestones = MilestoneRepository.all().count { it.timestamp in start until end },
            latestHeight = latestGrowth?.metric(BabyRecord.M_HEIGHT) ?: 0f,
            latestWeight = latestGrowth?.metric(BabyRecord.M_WEIGHT) ?: 0f
        )
    }

    /** 折线图数据（以月龄为横轴的序列 + 按天的短期趋势） */
    fun charts(days: Int = 7, nowMs: Long = System.currentTimeMillis()): GrowthCharts {
        // Records are loaded once and reused for every day bucket and for the sleep count.
        val allRecords = RecordRepository.all()
        // Growth points are the current baby's only; the daily figures below stay family-wide.
        val growthList = RecordRepository.byBaby(BabyRepository.currentId())
            .filter { it.type == RecordType.GROWTH }.sortedBy { it.timestamp }
        val baby = BabyRepository.current()
        // With no current baby the birth time falls back to now, so every earlier growth point is
        // clamped to month 0 by ageMo.
        val birthMs = baby?.birthTimeMs ?: nowMs

        val heightSeries = growthList.mapNotNull { r ->
            r.metric(BabyRecord.M_HEIGHT)?.let { ageMo(birthMs, r.timestamp) to it }
        }
        val weightSeries = growthList.mapNotNull { r ->
            r.metric(BabyRecord.M_WEIGHT)?.let { ageMo(birthMs, r.timestamp) to it }
        }

        // 最近 days 天的逐日统计
        val feedDaily = FloatArray(days)
        val sleepDaily = FloatArray(days)
        val tempDaily = FloatArray(days)
        var tempCount = 0
        // Bucket 0 is the oldest day and bucket days-1 is today. With days = 7, i = 0 sits 6 days
        // before nowMs. A negative days value fails earlier, when the FloatArray is created.
        for (i in 0 until days) {
            val dayOffset = (days - 1 - i).toLong()
            val target = nowMs - dayOffset * DateUtils.MILLIS_PER_DAY
            val recs = allRecords.filter { DateUtils.isSameDay(it.timestamp, target) }
            feedDaily[i] = recs.filter { it.type == RecordType.FEED }.sumOf { (it.metric(BabyRecord.M_AMOUNT) ?: 0f).toDouble() }.toFloat()
            sleepDaily[i] = recs.filter { it.type == RecordType.SLEEP }.sumOf { (it.metric(BabyRecord.M_DURATION) ?: 0f).toDouble() }.toFloat()
            val tRecs = recs.filter { it.type == RecordType.TEMP }
            // A day with no temperature readings averages an empty list, which gives NaN.
            tempDaily[i] = tRecs.mapNotNull { it.metric(BabyRecord.M_VALUE) }.average().toFloat()
            tempCount += tRecs.size
        }

        val sleepAllCount = allRecords.count { it.type == RecordType.SLEEP }
        // Sleep records from all time, minus one per charted day, never below 0. For example, 10
        // sleeps with days = 7 gives 3.
        val nightWakeCount = (sleepAllCount - days).coerceAtLeast(0)

        return GrowthCharts(
            heightPoints = heightSeries,
            weightPoints = weightSeries,
            feedTrendPoints = (0 until days).map { i -> i.toFloat() to feedDaily[i] },
            sleepDailyPoints = (0 until days).map { i -> i.toFloat() to sleepDaily[i] },
            tempPoints = (0 until days).map { i -> i.toFloat() to tempDaily[i] },
            nightWakeCount = nightWakeCount,
            vaccineDone = 6, vaccineTotal = 8,
            tempMeasureCount = tempCount
        )
    }

    /**
     * Matches on the DateUtils day-key string, across all babies.
     */
    fun recordsOfDay(dayKey: String): List<BabyRecord> =
        RecordRepository.all().filter { DateUtils.dayKey(it.timestamp) == dayKey }

    // region helpers
    private fun ageMo(fromMs: Long, toMs: Long): Float {
        val c1 = Calendar.getInstance(Locale.CHINA).apply { timeInMillis = fromMs }
        val c2 = Calendar.getInstance(Locale.CHINA).apply { timeInMillis = toMs }
        // Counts whole calendar months and subtracts one while the day of the month has not yet
        // been reached. For example, birth on 15 Jan and a record on 10 Mar gives 2 - 1 = 1.
        val months = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 +
            (c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH))
        return (if (c2.get(Calendar.DAY_OF_MONTH) < c1.get(Calendar.DAY_OF_MONTH)) months - 1 else months)
            .coerceAtLeast(0).toFloat()
    }

    /**
     * Zeroes the time fields in the default time zone, which gives local midnight of t's day.
     */
    private fun startOfDay(t: Long): Long = Calendar.getInstance(Locale.CHINA).apply {
        timeInMillis = t
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    // endregion
}
