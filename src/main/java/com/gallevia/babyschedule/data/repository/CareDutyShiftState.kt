/*
 * One shift's assigned role and done flag; by default the role is MOM and the shift is not done.
 */
package com.gallevia.babyschedule.data.repository

data class CareDutyShiftState(
    val shift: CareDutyShift,
    val role: CareDutyRole = CareDutyRole.MOM,
    val done: Boolean = false,
)
