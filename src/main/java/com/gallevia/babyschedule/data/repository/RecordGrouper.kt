/*
 * Filters baby records by category, searches them by keyword, and turns a list into date-headed
 * display rows. search applies filterByCategory before matching the keyword; group sorts newest
 * first, buckets by DateUtils.dayKey, and emits each day's header followed by its rows.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordListItem
import com.gallevia.babyschedule.util.DateUtils

/**
 * 记录分组 / 筛选 / 搜索的工具函数。
 */
object RecordGrouper {

    /** 按分类筛选（ALL 不过滤，FAVORITE 筛选收藏）。 */
    fun filterByCategory(source: List<BabyRecord>, category: RecordCategory): List<BabyRecord> =
        when {
            category.isAll -> source
            category == RecordCategory.FAVORITE -> source.filter { it.favorite }
            else -> source.filter { it.category == category }
        }

    /**
     * 按关键词搜索（标题 / 内容 / 标签，大小写不敏感）并按分类筛选；
     * 关键词为空时仅筛选分类。
     */
    fun search(source: List<BabyRecord>, keyword: String, category: RecordCategory): List<BabyRecord> {
        val byCategory = filterByCategory(source, category)
        // A whitespace-only keyword also counts as blank, so "  " returns every record of the
        // category.
        if (keyword.isBlank()) return byCategory
        return byCategory.filter { record ->
            record.title.contains(keyword, ignoreCase = true) ||
                record.content.contains(keyword, ignoreCase = true) ||
                record.tags.any { it.contains(keyword, ignoreCase = true) }
        }
    }

    /**
     * 把记录列表按本地日期分组为带日期头的展示项，
     * 组内（以及组间）保持时间降序。
     *
     * @param nowMs 用于计算"今天 / 昨天"标题，默认取当前时间。
     */
    fun group(source: List<BabyRecord>, nowMs: Long = System.currentTimeMillis()): List<RecordListItem> {
        if (source.isEmpty()) return emptyList()
        val groups = source
            .sortedByDescending { it.timestamp }
            .groupBy { DateUtils.dayKey(it.timestamp) }
        // Capacity assumes one header plus at least one row per day.
        val items = ArrayList<RecordListItem>(groups.size * 2)
        // groupBy keeps first-seen key order, so days stay newest first because the input was
        // sorted descending.
        groups.forEach { (dayKey, recordsOfDay) ->
            val sorted = recordsOfDay.sortedByDescending { it.timestamp }
            // The title comes from the day's newest timestamp, and count equals the rows that
            // follow.
            items += RecordListItem.DateHeader(
                title = DateUtils.groupTitle(sorted.first().timestamp, nowMs),
                dayKey = dayKey,
                count = sorted.size
            )
            sorted.forEach { items += RecordListItem.RecordRow(it, typeLabel = "") }
        }
        return items
    }
}
