/*
 * Holds the state of every duty shift for one day, identified by its day key.
 */
package com.gallevia.babyschedule.data.repository

data class CareDutyDay(
    val dayKey: String,
    val shifts: List<CareDutyShiftState>,
)
