/*
 * Defines an immutable record of one baby event, with helpers for display and numeric lookups.
 * Each record gets a random UUID id unless one is given, and its category defaults to the one its
 * type reports. Numeric details live in the metrics map under the string keys declared in the
 * companion object.
 */
package com.gallevia.babyschedule.data.model

import java.util.UUID

/**
 * 一条宝宝记录。
 *
 * 字段设计要点：
 * - [type]/[category]：记录属于哪一类
 * - [timestamp]：记录发生时间（毫秒时间戳）
 * - [title]/[content]：标题与细节备注
 * - [mood]：心情（可为空）
 * - [tags]：自定义标签
 * - [mediaPaths]：照片/视频的本地路径列表（首项即缩略图）
 * - [location]：位置
 * - [metrics]：轻量级数值载体，按 key 命名
 * - [favorite]：收藏标记
 * - [babyId]：所属宝宝
 */
data class BabyRecord(
    val id: String = UUID.randomUUID().toString(),
    val type: RecordType,
    val timestamp: Long,
    val title: String = "",
    val content: String = "",
    val mood: Mood? = null,
    val tags: List<String> = emptyList(),
    val mediaPaths: List<String> = emptyList(),
    val location: String = "",
    val metrics: Map<String, Float> = emptyMap(),
    val favorite: Boolean = false,
    /** 所属宝宝 id。 */
    val babyId: String = "",
    /** 记录分类，默认取类型所属分类。 */
    val category: RecordCategory = type.category,
) {
    /** 主展示标题：优先自定义标题，无则类型名兜底。 */
    fun displayTitle(typeLabel: String): String = title.ifBlank { typeLabel }
    /** 缩略图：首张媒体，没有则空字符串。 */
    val firstMedia: String get() = mediaPaths.firstOrNull().orEmpty()
    /**
     * Returns null when the key is absent, so callers can tell a missing metric from a stored
     * zero.
     */
    fun metric(key: String): Float? = metrics[key]

    companion object {
        // 常用 metrics key
        const val M_AMOUNT = "amount"
        const val M_DURATION = "duration"
        const val M_VALUE = "value"
        const val M_HEIGHT = "height"
        const val M_WEIGHT = "weight"
        const val M_HEAD = "head"

        /** 开始时间的 metrics key。 */
        const val M_START = "startTime"
        /** 结束时间的 metrics key。 */
        const val M_END = "endTime"
    }
}
