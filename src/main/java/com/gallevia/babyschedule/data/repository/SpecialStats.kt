/*
 * Aggregates numeric metrics of special records into summaries for exams, a savings box and
 * prepaid balances. Each function walks the given list, skips or zeroes missing metrics, and
 * returns a small data class. Nothing is stored between calls.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.SpecialRecord

/**
 * 各特殊类型的统计，由记录的数值字段聚合。纯函数。
 *  - 考试：平均分率、最高分（按 score/fullScore）
 *  - 小金库：收入 / 支出 / 余额（按 directionIndex 区分）
 *  - 预充值：累计预充值 / 已消费 / 剩余
 */
object SpecialStats {

    data class ScoreStats(val averageRate: Float, val maxScore: Float, val count: Int)
    data class PiggyStats(val income: Float, val expense: Float, val balance: Float)
    data class PrepaidStats(val total: Float, val used: Float, val remaining: Float)

    /** 考试：平均得分率 + 最高分。 */
    fun score(records: List<SpecialRecord>): ScoreStats {
        /**
         * A record gives a rate only when it has both a score and a full score above zero. For
         * example, 90/100 and 45/50 both give 0.9, which averages to 0.9.
         */
        val rates = records.mapNotNull { r ->
            val score = r.metric(SpecialRecord.M_SCORE) ?: return@mapNotNull null
            val full = r.metric(SpecialRecord.M_FULL_SCORE) ?: return@mapNotNull null
            if (full <= 0f) null else score / full
        }
        val avg = if (rates.isEmpty()) 0f else rates.sum() / rates.size
        /**
         * The maximum uses raw scores, including records skipped above, and the count covers every
         * record passed in. No scores gives 0.
         */
        val max = records.mapNotNull { it.metric(SpecialRecord.M_SCORE) }.maxOrNull() ?: 0f
        return ScoreStats(avg, max, records.size)
    }

    /** 小金库：方向索引 0 计为收入，其余计为支出；收入减支出即余额。 */
    fun piggy(records: List<SpecialRecord>): PiggyStats {
        var income = 0f
        var expense = 0f
        for (r in records) {
            val amount = r.metric(SpecialRecord.M_AMOUNT) ?: continue
            // Any direction other than the income constant counts as expense. Income 100 and
            // expense 30 give a balance of 70.
            if (r.indexOf(SpecialRecord.M_DIRECTION_INDEX) == SpecialRecord.DIRECTION_INCOME) {
                income += amount
            } else {
                expense += amount
            }
        }
        return PiggyStats(income, expense, income - expense)
    }

    /** 预充值：累计预充值 / 已消费 / 剩余。 */
    fun prepaid(records: List<SpecialRecord>): PrepaidStats {
        var total = 0f
        var used = 0f
        for (r in records) {
            total += r.metricOrZero(SpecialRecord.M_TOTAL)
            used += r.metricOrZero(SpecialRecord.M_USED)
        }
        // Remaining goes below zero when used exceeds total: 100 and 150 give -50.
        return PrepaidStats(total, used, total - used)
    }
}
