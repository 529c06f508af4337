/*
 * Turns special records into row text and row colors for the list UI. rowValue and rowValueColor
 * both branch on the record type. For PREPAID, both work out the remainder the same way, as total
 * minus used, so the text and its color agree. The amount helpers use Locale.CHINA for grouping
 * and two decimals; score uses Locale.ROOT. color turns the resource id from rowValueColor into a
 * color int.
 */
package com.gallevia.babyschedule.ui.special

import android.content.Context

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType

import java.util.Locale

/** 三个专项模块的金额、分值、行尾文案与颜色格式。 */
object SpecialFormatter {
    /** 预付款余额：保留 yuan 符号（¥1,234.50），负费也保留 */
    fun amount(value: Float): String = String.format(Locale.CHINA, "¥%,.2f", value)
    /** 流水金额：不含货币符号 */
    fun signedAmount(value: Float): String = String.format(Locale.CHINA, "%,.2f", value)
    /** 分数：整数不带小数，非整数保留一位 */
    fun score(value: Float): String =
        if (value == value.toInt().toFloat()) value.toInt().toString() else String.format(Locale.ROOT, "%.1f", value)
    /** 百分比：0.875 -> "87%" */
    fun percent(rate: Float): String = "${(rate * 100).toInt()}%"

    /** 单行 secondary 字段 */
    fun rowValue(context: Context, record: SpecialRecord): String = when (record.type) {
        SpecialType.SCORE -> {
            val score = score(record.metricOrZero(SpecialRecord.M_SCORE))
            // A missing or non-positive full score picks the score-only template. For example, 95
            // with no full score shows just "95"; with full 100, both numbers fill the template.
            val full = record.metric(SpecialRecord.M_FULL_SCORE) ?: 0f
            if (full <= 0f) context.getString(R.string.special_row_score_only, score)
            else context.getString(R.string.special_row_score, score, score(full))
        }
        SpecialType.PIGGY -> {
            val amount = signedAmount(record.metricOrZero(SpecialRecord.M_AMOUNT))
            // Any direction index other than DIRECTION_INCOME is treated as an expense. The amount
            // stays unsigned, so only the template tells the two apart.
            if (record.indexOf(SpecialRecord.M_DIRECTION_INDEX) == SpecialRecord.DIRECTION_INCOME) context.getString(R.string.special_row_income, amount)
            else context.getString(R.string.special_row_expense, amount)
        }
        SpecialType.PREPAID -> {
            // The remainder can be negative, and amount keeps the sign: total 100 and used 120
            // give "¥-20.00".
            val remain = (record.metricOrZero(SpecialRecord.M_TOTAL) - record.metricOrZero(SpecialRecord.M_USED))
            context.getString(R.string.special_row_remaining, amount(remain))
        }
    }

    /** 单行 secondary 颜色 tokens */
    @ColorRes
    fun rowValueColor(record: SpecialRecord): Int = when (record.type) {
        SpecialType.SCORE -> R.color.brand_primary
        // Uses the same income test as rowValue, so the color always matches the text.
        SpecialType.PIGGY -> if (record.indexOf(SpecialRecord.M_DIRECTION_INDEX) == SpecialRecord.DIRECTION_INCOME) R.color.success else R.color.error
        SpecialType.PREPAID -> {
            val remain = record.metricOrZero(SpecialRecord.M_TOTAL) - record.metricOrZero(SpecialRecord.M_USED)
            // Only a strictly negative remainder shows the error color. A remainder of exactly
            // zero stays brand_primary.
            if (remain < 0f) R.color.error else R.color.brand_primary
        }
    }

    fun color(context: Context, @ColorRes colorRes: Int): Int =
        ContextCompat.getColor(context, colorRes)
}
