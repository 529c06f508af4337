/*
 * Gathers every general record for one baby from the paged list endpoint into a single list,
 * sending the same filters with each request.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.RecordDto
import com.gallevia.babyschedule.net.api.requirePage

/**
 * 拉取全部一般记录：循环翻页至 [PagedData.hasMore] 为 false。
 */
suspend fun ChildRemoteDataSource.listRecordsFetch(
    babyId: String,
    type: String?,
    category: String?,
    favorite: Boolean?,
): List<RecordDto> {
    val out = ArrayList<RecordDto>()
    var page = 1
    while (true) {
        // Pages start at 1. A null from requirePage stops the loop and returns the items already
        // collected, so the result is empty if page 1 gives null.
        val pg = api.listRecords(
            babyId,
            type = type,
            category = category,
            favorite = favorite,
            page = page,
            pageSize = PAGE_SIZE,
        ).requirePage() ?: break
        out.addAll(pg.items)
        if (!pg.hasMore) break
        page += 1
    }
    return out
}
