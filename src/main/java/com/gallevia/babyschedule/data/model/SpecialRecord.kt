/*
 * A special record whose numbers and choice indices share one string-keyed float map, interpreted
 * according to the record's type. The three readers differ only in how they treat a missing key.
 * The companion holds the key names and the direction codes.
 */
package com.gallevia.babyschedule.data.model

import java.util.UUID

/**
 * 自定义记录，根据 [type] 共用同一份 metrics 字段。
 */
data class SpecialRecord(
    val id: String = UUID.randomUUID().toString(),
    val type: SpecialType,
    val timestamp: Long,
    val title: String = "",
    val content: String = "",
    /** 数字项如 score、used；分类索引用 subjectIndex、categoryIndex */
    val metrics: Map<String, Float> = emptyMap()
) {
    fun metric(key: String): Float? = metrics[key]

    fun metricOrZero(key: String): Float = metrics[key] ?: 0f

    /**
     * Indices are stored as floats and truncated toward zero, so 2.9f reads as 2. A missing key
     * reads as 0, the same as the first choice.
     */
    fun indexOf(key: String): Int = metrics[key]?.toInt() ?: 0

    companion object {
        const val DIRECTION_INCOME = 0
        const val DIRECTION_EXPENSE = 1

        const val M_SCORE = "score"
        const val M_FULL_SCORE = "fullScore"
        const val M_USED = "used"
        const val M_AMOUNT = "amount"
        const val M_TOTAL = "total"
        /** 0 收入、1 支出 */
        const val M_DIRECTION_INDEX = "directionIndex"
        const val M_SUBJECT_INDEX = "subjectIndex"
        const val M_CATEGORY_INDEX = "categoryIndex"
    }
}
