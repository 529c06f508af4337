/*
 * Models the two row kinds of a record list: a date header with its day key and count, or one
 * record with its type label.
 */
package com.gallevia.babyschedule.data.model

sealed class RecordListItem {
    data class DateHeader(val title: String, val dayKey: String, val count: Int) : RecordListItem()
    data class RecordRow(val record: BabyRecord, val typeLabel: String) : RecordListItem()
}
