/*
 * Enumerates record categories, each with a label string resource. RecordType entries point to
 * some of them, and ALL is singled out through isAll.
 */
package com.gallevia.babyschedule.data.model

import androidx.annotation.StringRes
import com.gallevia.babyschedule.R

/**
 * 记录领域大分类（除“全部”外 12 类）。
 */
enum class RecordCategory(@StringRes val labelRes: Int) {
    ALL(R.string.record_cat_all),
    FAVORITE(R.string.record_cat_favorite),
    LIFE(R.string.record_cat_life),
    LANGUAGE(R.string.record_cat_language),
    MOTION(R.string.record_cat_motion),
    DIET(R.string.record_cat_diet),
    SLEEP(R.string.record_cat_sleep),
    MEDICINE(R.string.record_cat_medicine),
    VACCINE(R.string.record_cat_vaccine),
    GROWTH(R.string.record_cat_growth),
    MILESTONE(R.string.record_cat_milestone),
    SCORE(R.string.record_cat_score),
    OTHER(R.string.record_cat_other);

    /**
     * isAll is true only for ALL; every other entry, including FAVORITE and OTHER, returns false.
     */
    val isAll: Boolean get() = this == ALL
}
