/*
 * Collects all special records of one type, requesting pages from 1 upward until hasMore is false.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.SpecialRecordDto
import com.gallevia.babyschedule.net.api.requirePage

suspend fun ChildRemoteDataSource.listSpecialRecordsFetch(type: String): List<SpecialRecordDto> {
    val out = ArrayList<SpecialRecordDto>()
    var page = 1
    while (true) {
        // A null page ends the loop early and keeps the items already added.
        val pg = api.listSpecialRecords(type, page, PAGE_SIZE).requirePage() ?: break
        out.addAll(pg.items)
        if (!pg.hasMore) break
        page += 1
    }
    return out
}
