/*
 * The daily shifts; their declaration order sets the order that defaultShifts and loadDay return.
 */
package com.gallevia.babyschedule.data.repository

import androidx.annotation.StringRes
import com.gallevia.babyschedule.R

enum class CareDutyShift(@StringRes val labelRes: Int) {
    MORNING(R.string.duty_shift_morning),
    NOON(R.string.duty_shift_noon),
    NIGHT(R.string.duty_shift_night),
}
