/*
 * Pairs each segment with its label string and its record type. VACCINE carries a null type, so
 * any code that reads type must handle null.
 */
package com.gallevia.babyschedule.ui.record

import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.RecordType

/** 记录类 5 + 疫苗 1。 */
enum class CareSegment(val labelRes: Int, val type: RecordType?) {
    FEED(R.string.records_seg_feed, RecordType.FEED),
    SLEEP(R.string.records_seg_sleep, RecordType.SLEEP),
    DIAPER(R.string.records_seg_diaper, RecordType.DIAPER),
    TEMP(R.string.records_seg_temp, RecordType.TEMP),
    MEDICINE(R.string.records_seg_medicine, RecordType.MEDICINE),
    VACCINE(R.string.records_seg_vaccine, null)
}
