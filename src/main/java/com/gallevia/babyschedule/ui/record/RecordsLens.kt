/*
 * Lists three ways of viewing records, each holding the string resource for its label.
 */
package com.gallevia.babyschedule.ui.record

import androidx.annotation.StringRes
import com.gallevia.babyschedule.R

/** 记录的三种视图镜头. */
enum class RecordsLens(@StringRes val labelRes: Int) {
    BY_DAY(R.string.records_lens_day),
    FEED_SLEEP(R.string.records_lens_feed_sleep),
    ALL(R.string.records_lens_all),
}
