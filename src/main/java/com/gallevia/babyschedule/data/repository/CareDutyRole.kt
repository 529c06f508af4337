/*
 * The people a shift can be assigned to, each carrying the string resource for its label.
 */
package com.gallevia.babyschedule.data.repository

import androidx.annotation.StringRes
import com.gallevia.babyschedule.R

enum class CareDutyRole(@StringRes val labelRes: Int) {
    MOM(R.string.duty_role_mom),
    DAD(R.string.duty_role_dad),
    ELDER(R.string.duty_role_elder),
    OTHER(R.string.duty_role_other),
}
