package com.gallevia.babyschedule.ui.special

import android.content.Context

import androidx.annotation.StringRes

import com.gallevia.babyschedule.R

/** 专项选项资源 ID（运行时按 Context 取本地化文字）。 */
object SpecialOptions {
    /** 课程项 */
    @StringRes
    val SUBJECTS: IntArray = intArrayOf(
        R.string.special_subject_chinese,
        R.string.special_subject_math,
        R.string.special_subject_english,
        R.string.special_subject_science,
        R.string.special_subject_other
    )

    /** 存钱罐方向 */
    @StringRes
    val DIRECTIONS: IntArray = intArrayOf(
        R.string.special_direction_income,
        R.string.special_direction_expense
    )

    /** 分类 */
    @StringRes
    val CATEGORIES: IntArray = intArrayOf(
        R.string.special_category_red_packet,
        R.string.special_category_gift,
        R.string.special_category_salary,
        R.string.special_category_pocket,
        R.string.special_category_other
    )

    /** 运行时取字符串 list */
    fun labels(context: Context, @StringRes resIds: IntArray): List<String> =
        resIds.map { context.getString(it) }
}
